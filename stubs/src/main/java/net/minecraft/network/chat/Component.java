// Stand-in for Minecraft's Component: contents, style and siblings; getString and styled visits resolve them.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;

public interface Component extends FormattedText {
    ComponentContents m_214077_();
    List<Component> m_7360_();
    Style m_7383_();

    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().text());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    default MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(m_214077_()).m_6270_(m_7383_());
        m_7360_().forEach(copy::m_7220_);
        return copy;
    }

    default FormattedCharSequence m_7532_() { return sink -> visit(this, Style.f_131099_, sink); }

    private static boolean visit(Component c, Style parent, FormattedCharSink sink) {
        Style style = c.m_7383_().m_131146_(parent);
        String text = c.m_214077_().text();
        // Each code point reaches the sink as is, while Minecraft's visual order text turns §
        // codes in the text into style changes.
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            if (!sink.m_6411_(i, style, text.codePointAt(i))) return false;
        }
        for (Component sibling : c.m_7360_()) {
            if (!visit(sibling, style, sink)) return false;
        }
        return true;
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key)); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
    static MutableComponent m_237119_() { return m_237113_(""); }
}
