// Stand-in for Minecraft's FormattedCharSink: receives styled code points; false stops the visit.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean m_6411_(int position, Style style, int codePoint);
}
