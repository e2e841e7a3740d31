// Stand-in for Minecraft's FormattedCharSequence: a sequence of styled code points, visited by a sink.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink);
}
