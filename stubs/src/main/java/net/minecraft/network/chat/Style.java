// Stand-in for Minecraft's Style: colour, font and formats (bold, italic...); unset parts inherit from the parent.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public final class Style {
    public static final ResourceLocation f_131100_ = new ResourceLocation("minecraft", "default");
    /**
     * No equals is defined, so styles compare by identity, unlike Minecraft's, which compares
     * every field.
     */
    public static final Style f_131099_ = new Style(null, null, EnumSet.noneOf(ChatFormatting.class));
    private final TextColor color;
    private final ResourceLocation font;
    private final Set<ChatFormatting> formats;

    private Style(TextColor color, ResourceLocation font, Set<ChatFormatting> formats) {
        this.color = color;
        this.font = font;
        this.formats = formats;
    }

    public TextColor m_131135_() { return color; }
    public ResourceLocation m_131192_() { return font != null ? font : f_131100_; }
    public Style m_131148_(TextColor color) { return new Style(color, font, formats); }
    public Style m_178520_(int rgb) { return m_131148_(TextColor.m_131266_(rgb)); }
    public Style m_131150_(ResourceLocation font) { return new Style(color, font, formats); }

    public Style m_131157_(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return f_131099_;
        if (format.m_126664_()) return m_131148_(TextColor.m_131266_(format.m_126665_()));
        Set<ChatFormatting> set = EnumSet.copyOf(formats);
        set.add(format);
        return new Style(color, font, set);
    }

    // applyTo(parent): this style's set parts over the parent's.
    public Style m_131146_(Style parent) {
        Set<ChatFormatting> set = EnumSet.copyOf(parent.formats);
        set.addAll(formats);
        return new Style(color != null ? color : parent.color, font != null ? font : parent.font, set);
    }
}
