// Stand-in for Minecraft's MutableComponent: a component whose style and siblings can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    public ComponentContents m_214077_() { return contents; }
    public List<Component> m_7360_() { return siblings; }
    public Style m_7383_() { return style; }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }
    public MutableComponent m_130948_(Style style) { return m_6270_(style.m_131146_(this.style)); }
    public MutableComponent m_130940_(ChatFormatting format) { return m_6270_(style.m_131157_(format)); }
    /**
     * Plain text, unlike Minecraft's toString, which prints contents, style and siblings in a
     * debug form.
     */
    @Override public String toString() { return getString(); }
}
