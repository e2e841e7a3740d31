package com.example.goetyastrology;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

/** The 占星术 fonts and palettes.
 *
 *  占星术 has three font treatments, one per tier:
 *  <ul>
 *    <li><b>元素系</b> (primary) — {@code astrology_celestial}.</li>
 *    <li><b>深空系</b> (advanced) — {@code astrology_deepspace}.</li>
 *    <li><b>虚空系</b> (top) — {@code astrology_void}.</li>
 *  </ul>
 *
 *  Each character carries its own colour in its own {@code Style}, sampled
 *  from the tier's palette and modulated by a twinkle. */
public final class AstrologyFont {

    /** Path prefix marking an astrology font id. */
    public static final String PREFIX = "astrology_";

    /** 元素系 (primary). */
    public static final ResourceLocation CELESTIAL =
            new ResourceLocation("goety_astrology", "astrology_celestial");
    /** 深空系 (advanced). */
    public static final ResourceLocation DEEPSPACE =
            new ResourceLocation("goety_astrology", "astrology_deepspace");
    /** 虚空系 (top). */
    public static final ResourceLocation VOID =
            new ResourceLocation("goety_astrology", "astrology_void");

    /** 元素系 palette, folded back to its start so the ribbon is a seamless loop. */
    private static final int[] CELESTIAL_PALETTE = {
            0x2E2170, 0x6E5CFF, 0x63E6FF, 0xEAF6FF,
            0xFFE08A, 0xFF7BC2, 0x6E5CFF, 0x2E2170 };
    /** 深空系 palette (folded). */
    private static final int[] DEEPSPACE_PALETTE = {
            0x1B2E40, 0x2C4E66, 0x6FA8C4, 0xDDF4FF,
            0x6FA8C4, 0x2C4E66, 0x1B2E40 };
    /** 虚空系 palette (folded). */
    private static final int[] VOID_PALETTE = {
            0x2E1542, 0x4E2470, 0x9A5AD0, 0xEED6FF,
            0x9A5AD0, 0x4E2470, 0x2E1542 };

    /** Palette sweep cycle length of the 元素系 font. */
    private static final double LOOP_SECONDS = 3.6;
    /** Twinkle period (秒) of the 元素系 font. */
    private static final double TWINKLE_SECONDS = 1.7;

    private AstrologyFont() {}

    /** True for any astrology tier font. */
    public static boolean isAstrologyFont(ResourceLocation font) {
        // This matches on namespace and path prefix, so any goety_astrology font whose path starts
        // with astrology_ counts, not just the three constants.
        return font != null && "goety_astrology".equals(font.m_135827_())
                && font.m_135815_().startsWith(PREFIX);
    }

    public static boolean isVoidFont(ResourceLocation font) {
        return VOID.equals(font);
    }

    public static boolean isDeepspaceFont(ResourceLocation font) {
        return DEEPSPACE.equals(font);
    }

    /** Per-character animated ribbon in the given tier's palette. */
    public static MutableComponent styled(String text, AstrologyStyle style) {
        // Any tier without its own case falls to the celestial treatment. A null style throws.
        return switch (style) {
            case DEEPSPACE -> deepspace(text);
            case VOID -> voidText(text);
            default -> celestial(text);
        };
    }

    /** Per-character animated ribbon in the 元素系 palette. */
    public static MutableComponent celestial(String text) {
        return shimmer(text, CELESTIAL, CELESTIAL_PALETTE, LOOP_SECONDS,
                TWINKLE_SECONDS, 0.86, 0.14, 0.9);
    }

    /** Per-character animated ribbon in the 深空系 palette. */
    public static MutableComponent deepspace(String text) {
        return shimmer(text, DEEPSPACE, DEEPSPACE_PALETTE, 4.5, 3.0,
                0.86, 0.12, 0.7);
    }

    /** Per-character animated ribbon in the 虚空系 palette. */
    public static MutableComponent voidText(String text) {
        return shimmer(text, VOID, VOID_PALETTE, 4.0, 2.8, 0.86, 0.12, 0.7);
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }

    /** Build a per-character component with the tier font, a palette sweep and
     *  a twinkle, at caller-supplied cadence. Brightness oscillates as
     *  {@code twinkleBase ± twinkleAmp}. */
    private static MutableComponent shimmer(String text, ResourceLocation font,
                                            int[] palette, double loopSeconds,
                                            double twinkleSeconds,
                                            double twinkleBase, double twinkleAmp,
                                            double twinkleStride) {
        MutableComponent out = Component.m_237119_();
        // The value is at least 1, so the division below is always defined. Empty text simply
        // yields an empty component.
        int n = Math.max(text.length(), 1);
        long now = System.currentTimeMillis();
        // Phase runs from 0 up to but not including 1 once per loop. With 3.6 seconds it wraps
        // every 3600 ms. The colours are recomputed from the clock on every call, so the animation
        // only moves when the text is rebuilt.
        double phase = (now % (long) (loopSeconds * 1000)) / (loopSeconds * 1000.0);
        double twinklePhase = ((now % (long) (twinkleSeconds * 1000))
                / (twinkleSeconds * 1000.0)) * Math.PI * 2.0;
        for (int i = 0; i < text.length(); i++) {
            // Each glyph samples the palette at its own offset along the
            // ribbon; the twinkle then scales its brightness.
            double t = (double) i / n - phase;
            // Subtracting the phase slides the ribbon along over time. For 10 glyphs at phase 0.2,
            // glyph 5 samples t = 0.3.
            int colour = sample(palette, t);
            // Adjacent glyphs are offset by twinkleStride radians. For celestial, brightness
            // swings between 0.72 and 1.00.
            double twinkle = twinkleBase + twinkleAmp * Math.sin(twinklePhase + i * twinkleStride);
            // The factor never exceeds 1 with the shown settings, so colours only darken.
            colour = scale(colour, twinkle);
            out.m_7220_(Component.m_237113_(String.valueOf(text.charAt(i)))
                    .m_130948_(Style.f_131099_.m_178520_(colour).m_131150_(font)));
        }
        return out;
    }

    /** Sample a closed colour loop at stop {@code t} (wraps), lerping between
     *  adjacent entries in RGB. */
    private static int sample(int[] palette, double t) {
        // The value wraps into the range 0 to 1, so negative t from the phase subtraction is fine.
        t = frac(t);
        // For an 8-entry palette, t = 0.5 gives 3.5, which blends entries 3 and 4 equally.
        double scaled = t * (palette.length - 1);
        int idx = (int) Math.floor(scaled);
        double f = scaled - idx;
        int a = palette[idx];
        // Rounding in the wrap can make t exactly 1, so idx may be the last entry. This min keeps
        // the next index in bounds. Because the palettes start and end on the same colour, the
        // wrap is seamless.
        int b = palette[Math.min(idx + 1, palette.length - 1)];
        return lerp(a, b, f);
    }

    /**
     * Each channel is blended on its own, and the result is a 24-bit RGB value with no alpha.
     */
    private static int lerp(int a, int b, double f) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        int r = (int) Math.round(ar + (br - ar) * f);
        int g = (int) Math.round(ag + (bg - ag) * f);
        int bl = (int) Math.round(ab + (bb - ab) * f);
        return (r << 16) | (g << 8) | bl;
    }

    /**
     * Each channel is clamped at 255 so a factor above 1 cannot spill into the neighbouring
     * channel.
     */
    private static int scale(int rgb, double k) {
        int r = Math.min(0xFF, (int) Math.round(((rgb >> 16) & 0xFF) * k));
        int g = Math.min(0xFF, (int) Math.round(((rgb >> 8) & 0xFF) * k));
        int b = Math.min(0xFF, (int) Math.round((rgb & 0xFF) * k));
        return (r << 16) | (g << 8) | b;
    }
}
