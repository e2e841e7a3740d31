// Stand-in for Minecraft's TranslatableContents: a translation key and its %s arguments, resolved through Language.
package net.minecraft.network.chat.contents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public record TranslatableContents(String key, Object... args) implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    public String m_237508_() { return key; }

    public String text() {
        String template = Language.m_128107_().m_6834_(key);
        Matcher m = FORMAT.matcher(template);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            if (!"s".equals(m.group(2)) && !"%".equals(m.group(2))) return template; // MC shows such templates raw
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : "s".equals(m.group(2)) ? next++ : -1;
            // An index past the arguments gives the text null here, while Minecraft shows the
            // whole template raw.
            Object arg = index < 0 ? "%" : index < args.length ? args[index] : null;
            m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof FormattedText t ? t.getString() : String.valueOf(arg)));
        }
        return m.appendTail(out).toString();
    }
}
