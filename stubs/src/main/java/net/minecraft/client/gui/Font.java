// Stand-in for Minecraft's Font: measures text at 6 px a character and keeps every string it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;
    private final List<Drawn> drawn = new ArrayList<>();

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    // outline is the outline colour, or 0 when the text has none.
    public record Drawn(String text, float x, float y, int color, boolean shadow, int outline, DisplayMode mode,
                        Matrix4f pose, MultiBufferSource buffer) {}

    /**
     * Section-sign format codes count 6 px each here, though Minecraft's width skips them.
     */
    public int m_92895_(String text) { return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH; }
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }

    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        String s = plain(text);
        // Nothing is rendered, and background and light are ignored; the copied pose keeps later
        // matrix changes out of the record.
        drawn.add(new Drawn(s, x, y, color, shadow, 0, mode, new Matrix4f(pose), buffer));
        return (int) x + m_92895_(s) + (shadow ? 1 : 0);
    }

    public void m_168645_(FormattedCharSequence text, float x, float y, int color, int outline, Matrix4f pose,
                          MultiBufferSource buffer, int light) {
        drawn.add(new Drawn(plain(text), x, y, color, false, outline, DisplayMode.NORMAL, new Matrix4f(pose), buffer));
    }

    public static String plain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.m_13731_((pos, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }

    public List<Drawn> drawn() { return drawn; }
}
