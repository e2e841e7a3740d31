package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.CelestialBody;
import com.example.goetyastrology.astrology.StarChart;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Night sky for the overworld: a dark gradient shell around the camera with a star field
 * and a Milky Way band drawn over it.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class ClientNightSky {

    /** Below this visibility nothing is drawn. */
    private static final float MIN_VISIBILITY = 0.02F;

    private static final int STAR_COUNT = 2400;
    /** Extra stars scattered along the galactic band. */
    private static final int BAND_STAR_COUNT = 1500;
    /** Faint knots along the spine, and softer ones where it fades out. */
    private static final int MILKY_GLOW_COUNT = 340;
    /** Fixed seed so the shape of the sky is the same on every install. */
    private static final long STAR_SEED = 1515696349L;

    private static final float STAR_DISTANCE = 105.0F;
    private static final float STAR_MIN_SIZE = 0.14F;
    private static final float STAR_SIZE_SPREAD = 0.34F;

    /** Normal of the galactic plane, in celestial space, that the Milky Way is spread around. */
    private static final Vec3 GALACTIC_POLE = new Vec3(0.34, 0.80, -0.49).m_82541_();

    /** Angular spread of the band stars off the galactic plane. */
    private static final double BAND_SPREAD = 0.13;
    /** Angular spread of the glow quads: narrow for the bright spine, wider for the halo around it. */
    private static final double GLOW_SPINE_SPREAD = 0.045;
    private static final double GLOW_HALO_SPREAD = 0.12;

    /** Star colour ramp from bluish white to warm orange. */
    private static final int[] SPECTRUM = {
            0xBFD3FF, 0xE6EEFF, 0xFFFFFA, 0xFFF2D6, 0xFFD9AE, 0xFFB98C
    };

    /**
     * Gradient shell around the camera: colour and alpha stops by height, fading out to nothing
     * below the horizon so the shell never shows a hard edge.
     */
    private static final float SHELL_DISTANCE = 40.0F;
    private static final int SHELL_SEGMENTS = 24;
    private static final float[] SHELL_STOPS = {-0.25F, 0.0F, 0.18F, 0.45F, 1.0F};
    private static final int[] SHELL_TINTS = {0x0A0F1C, 0x0C1220, 0x070C1B, 0x040714, 0x02030C};
    private static final float[] SHELL_ALPHAS = {0.00F, 0.05F, 0.16F, 0.25F, 0.30F};

    @Nullable
    private static VertexBuffer starField;
    @Nullable
    private static VertexBuffer shell;
    /** Star directions kept for deferred passes; null until starField is built. */
    @Nullable
    private static List<StarSample> starSamples;

    private ClientNightSky() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderLevelStage(final RenderLevelStageEvent event) {
        // Only the AFTER_SKY stage draws; every other stage returns at once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null || level.m_46472_() != Level.f_46428_) {
            return;
        }

        float partialTick = event.getPartialTick();
        // Rain veils the starlight.
        float visibility = 1.0F - AstralWeather.effectiveRain(level, partialTick);
        // Doubled and clamped, then dimmed by rain: 0.3 becomes 0.6, and anything from 0.5 upward
        // becomes 1.0.
        float darkness = Mth.m_14036_(level.m_104811_(partialTick) * 2.0F, 0.0F, 1.0F) * visibility;
        /*
         * A solar eclipse also brings out the stars; whichever of night and eclipse is darker wins.
         */
        float eclipseDark = ClientEclipse.darkness(partialTick);
        float eclipseNight = eclipseDark * visibility;
        float brightness = Math.max(darkness, eclipseNight);
        if (brightness <= MIN_VISIBILITY) {
            return;
        }

        var pose = event.getPoseStack();
        Matrix4f celestialPose = celestial(pose, level, partialTick);
        /*
         * Moon direction for the star shader, in the same space as the stars being drawn: as is for
         * the deferred pass, moved into celestial space for the direct one.
         */
        Vector3f moonDirection = new Vector3f(0, 0, 0);
        Vec3 moonWorld = StarChart.direction(level, CelestialBody.MOON, partialTick);
        if (moonWorld != null) {
            if (LateSkyPass.deferring()) {
                moonDirection.set((float) moonWorld.f_82479_, (float) moonWorld.f_82480_, (float) moonWorld.f_82481_);
            } else {
                Vector3f moonCelestial = new Vector3f((float) moonWorld.f_82479_, (float) moonWorld.f_82480_,
                        (float) moonWorld.f_82481_);
                // Inverts a copy because celestialPose is the shared CELESTIAL matrix; inverting
                // it in place would corrupt the pose that drawField uses next.
                Matrix4f inverseCelestial = new Matrix4f(celestialPose).invert();
                moonCelestial.mulDirection(inverseCelestial);
                moonDirection.set(moonCelestial.x, moonCelestial.y, moonCelestial.z);
            }
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();

        /*
         * The shell is drawn right away with ordinary alpha blending over the vanilla sky, and fades
         * out during an eclipse.
         */
        SHELL_POSE.set(pose.m_85850_().m_252922_());
        // The shell fades as the eclipse deepens: darkness 0.8 with eclipse 0.5 gives alpha 0.4.
        drawShell(SHELL_POSE, darkness * (1.0F - eclipseDark));
        // Shader colour is global state, so the alpha set in drawShell must not leak into later
        // draws.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();

        // The horizon is refreshed before submitting, so the deferred clip uses this frame's eye
        // position.
        if (LateSkyPass.deferring()) {
            /* Refresh the horizon before the deferred stars are clipped against it. */
            Vec3 eye = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
            SkyHorizon.update(level, eye);
            // The lambda holds the shared CELESTIAL matrix itself, not a copy, so any later call
            // to celestial before the deferred pass runs changes the pose it draws with.
            LateSkyPass.submit(() -> drawField(celestialPose, true, brightness, moonDirection));
        } else {
            drawField(celestialPose, false, brightness, moonDirection);
        }
    }

    /**
     * Scratch matrices overwritten by every call; whatever celestial returns stays valid only
     * until its next call.
     */
    private static final Matrix4f CELESTIAL = new Matrix4f();
    private static final Matrix4f SHELL_POSE = new Matrix4f();

    /**
     * Pose of the celestial sphere: the view turned like the vanilla sun and moon, then rotated
     * by the time of day.
     */
    private static Matrix4f celestial(final PoseStack pose, final ClientLevel level,
            final float partialTick) {
        // Push and pop must stay balanced, or the caller's pose stack is left rotated.
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        pose.m_252781_(Axis.f_252529_.m_252977_(level.m_46942_(partialTick) * 360.0F));
        /* Copy the matrix out before popping the pose. */
        CELESTIAL.set(pose.m_85850_().m_252922_());
        pose.m_85849_();
        return CELESTIAL;
    }

    private static void drawShell(final Matrix4f pose, final float alpha) {
        var shader = ModShaders.nightShell();
        if (shader == null || alpha <= MIN_VISIBILITY) {
            return;
        }
        if (shell == null) {
            shell = buildShell();
        }
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        draw(shell, pose, shader);
    }

    private static void drawField(final Matrix4f pose, final boolean deferred, final float alpha, final Vector3f moonDirection) {
        var shader = ModShaders.starField();
        if (shader == null) {
            return;
        }
        // Building the field also fills starSamples, which the deferred path depends on.
        if (starField == null) {
            starField = buildStarField();
        }
        if (deferred) {
            drawFieldDeferred(pose, alpha, shader, moonDirection);
            return;
        }
        RenderSystem.enableBlend();
        // Additive blending, so overlapping stars and glow quads add light instead of covering
        // each other.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        shader.m_173356_("uMoonDir").m_5889_(moonDirection.x, moonDirection.y, moonDirection.z);
        draw(starField, pose, shader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /** Rebuilds the stars that are above the horizon and draws them right away. */
    private static void drawFieldDeferred(final Matrix4f pose, final float alpha,
            final ShaderInstance shader, final Vector3f moonDirection) {
        List<StarSample> samples = starSamples;
        if (samples == null || samples.isEmpty()) {
            return;
        }
        Vector3f world = new Vector3f();
        var bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        try {
            for (StarSample star : samples) {
                world.set((float) star.direction().f_82479_, (float) star.direction().f_82480_,
                        (float) star.direction().f_82481_);
                // Rotates the celestial direction by this frame's pose, ignoring translation, so
                // the horizon test and the quad use the rotated direction.
                world.mulDirection(pose);
                if (!SkyHorizon.isAboveHorizon(world.x, world.y, world.z)) {
                    continue;
                }
                Vec3 direction = new Vec3(world.x, world.y, world.z);
                Vec3 position = direction.m_82490_(STAR_DISTANCE);
                drawStar(bufferBuilder, position, direction, star.half(), star.brightness(), star.rgb(), star.phase(), star.roll());
            }
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            RenderSystem.depthMask(false);
            RenderSystem.disableCull();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
            // BufferUploader draws with the current shader, unlike the VertexBuffer path, which
            // passes the shader in explicitly.
            RenderSystem.setShader(() -> shader);
            shader.m_173356_("uMoonDir").m_5889_(moonDirection.x, moonDirection.y, moonDirection.z);
            BufferUploader.m_231202_(bufferBuilder.m_231175_());
        } finally {
            SkyBuffer.abandon(bufferBuilder);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
        }
    }

    private static void draw(final VertexBuffer buffer, final Matrix4f pose, final ShaderInstance shader) {
        buffer.m_85921_();
        buffer.m_253207_(pose, RenderSystem.getProjectionMatrix(), shader);
        VertexBuffer.m_85931_();
    }

    /* ------------------------------ geometry ------------------------------ */

    private static VertexBuffer buildStarField() {
        // The fixed seed only fixes the sky while the sequence of rng calls stays the same:
        // adding, removing or reordering any draw here, in bandDirection or in addStar shifts
        // every star built after it.
        RandomSource rng = RandomSource.m_216335_(STAR_SEED);
        List<StarSample> samples = new ArrayList<>(STAR_COUNT + BAND_STAR_COUNT + MILKY_GLOW_COUNT);
        /* Two axes spanning the galactic plane. */
        Vec3 pole = GALACTIC_POLE;
        // The normalised pole has y of about 0.80, so the y axis is used; the other branch keeps
        // the cross product from collapsing when the pole is near vertical.
        Vec3 arbitrary = Math.abs(pole.f_82480_) > 0.9 ? new Vec3(1.0, 0.0, 0.0) : new Vec3(0.0, 1.0, 0.0);
        Vec3 planeX = pole.m_82537_(arbitrary).m_82541_();
        // Both plane axes are unit length and perpendicular to the pole and to each other.
        Vec3 planeY = pole.m_82537_(planeX).m_82541_();
        var bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        /* Glow quads first: the first ones form the bright spine, the rest the halo around it. */
        int coreGlow = 153;
        for (int i = 0; i < MILKY_GLOW_COUNT; i++) {
            boolean core = i < coreGlow;
            double spread = core ? GLOW_SPINE_SPREAD : GLOW_HALO_SPREAD;
            Vec3 dir = bandDirection(rng, planeX, planeY, pole, spread);
            float t = rng.m_188501_();
            // Core quads span half sizes 1.8 to 3.8 and brightness 0.075 to 0.16; halo quads span
            // 3.5 to 7.0 and 0.045 to 0.095.
            float half = core ? 1.8F + 2.0F * t : 3.5F + 3.5F * t;
            float brightness = core ? 0.075F + 0.085F * t : 0.045F + 0.050F * t;
            int rgb = desaturate(blend(0xC9D4FF, 0xFFEFD6, rng.m_188501_()), core ? 0.10F : 0.16F);
            addStar(bufferBuilder, samples, dir, half, brightness, rgb, rng);
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            /* Uniform on the sphere. */
            double z = rng.m_188500_() * 2.0 - 1.0;
            double ringRadius = Math.sqrt(Math.max(1.0 - z * z, 0.0));
            double angle = rng.m_188500_() * 6.2831854820251465;
            Vec3 dir = new Vec3(ringRadius * Math.cos(angle), z, ringRadius * Math.sin(angle));

            /* A few large, many small. */
            float half = STAR_MIN_SIZE + STAR_SIZE_SPREAD * (float) Math.pow(rng.m_188500_(), 3.0);
            // Brightness ranges from 0.32 to 1.0.
            float brightness = 0.32F + 0.68F * (float) Math.pow(rng.m_188500_(), 1.8);
            float along = (float) Math.pow(rng.m_188500_(), 1.4);
            /* Dimmer stars lose more of their colour. */
            float pallor = (1.0F - brightness) * 0.55F;
            int rgb = desaturate(spectrum(along), pallor);
            addStar(bufferBuilder, samples, dir, half, brightness, rgb, rng);
        }
        /* Extra, smaller stars along the galactic band. */
        for (int i = 0; i < BAND_STAR_COUNT; i++) {
            Vec3 dir = bandDirection(rng, planeX, planeY, pole, BAND_SPREAD);
            // Band stars run from 0.098 to 0.278 in half size and from 0.28 to 0.83 in brightness.
            float half = 0.098F + 0.18F * (float) Math.pow(rng.m_188500_(), 3.0);
            float brightness = 0.28F + 0.55F * (float) Math.pow(rng.m_188500_(), 2.0);
            int rgb = desaturate(spectrum((float) Math.pow(rng.m_188500_(), 1.4)), 0.55F);
            addStar(bufferBuilder, samples, dir, half, brightness, rgb, rng);
        }

        starSamples = samples;
        return upload(bufferBuilder);
    }

    /**
     * A random direction near the galactic plane: uniform in longitude, with a Gaussian latitude
     * scaled by {@code spread}.
     */
    private static Vec3 bandDirection(final RandomSource rng, final Vec3 planeX, final Vec3 planeY,
            final Vec3 pole, final double spread) {
        double angle = rng.m_188500_() * 6.2831854820251465;
        // Latitude is in radians: a draw of 1.0 at BAND_SPREAD puts the star 0.13 rad, about 7.4
        // degrees, off the plane.
        double latitude = rng.m_188583_() * spread;
        Vec3 inPlane = planeX.m_82490_(Math.cos(angle)).m_82549_(planeY.m_82490_(Math.sin(angle)));
        return inPlane.m_82490_(Math.cos(latitude)).m_82549_(pole.m_82490_(Math.sin(latitude))).m_82541_();
    }

    private static void addStar(BufferBuilder bufferBuilder, List<StarSample> samples,
            Vec3 dir, float half, float brightness, int rgb, RandomSource rng) {
        float phase = rng.m_188501_();
        float roll = rng.m_188501_() * 6.2831855F;
        /* Kept in celestial space: the deferred path re-projects it every frame. */
        samples.add(new StarSample(dir, half, brightness, rgb, phase, roll));
        // Placed 105 units out along the direction, with the quad facing back towards the origin.
        drawStar(bufferBuilder, dir.m_82490_(STAR_DISTANCE), dir, half, brightness, rgb, phase, roll);
    }

    /** Blends the colour towards white by {@code amount}. */
    private static int desaturate(final int rgb, final float amount) {
        // With amount 0.55, a channel of 0xBF becomes 226.
        int red = channel((rgb >> 16) & 0xFF, 0xFF, amount);
        int green = channel((rgb >> 8) & 0xFF, 0xFF, amount);
        int blue = channel(rgb & 0xFF, 0xFF, amount);
        return (red << 16) | (green << 8) | blue;
    }

    /** A small quad facing the camera, turned by the star's roll. */
    private static void drawStar(BufferBuilder bufferBuilder,
            Vec3 center, Vec3 towardCamera, float half, float brightness,
            int rgb, float phase, float roll) {
        /* Use a reference axis that is not parallel to the direction. */
        Vec3 helper = Math.abs(towardCamera.f_82480_) > 0.99 ? new Vec3(1.0, 0.0, 0.0) : new Vec3(0.0, 1.0, 0.0);
        Vec3 right = towardCamera.m_82537_(helper).m_82541_();
        Vec3 up = right.m_82537_(towardCamera).m_82541_();

        /* Corner offsets rotated by the roll. */
        Vec3 corner1 = right.m_82490_(Mth.m_14089_(roll)).m_82549_(up.m_82490_(Mth.m_14031_(roll))).m_82490_(half);
        Vec3 corner2 = up.m_82490_(Mth.m_14089_(roll)).m_82546_(right.m_82490_(Mth.m_14031_(roll))).m_82490_(half);

        // Colour is scaled by brightness here because the alpha slot is taken by the twinkle
        // phase.
        float red = ((rgb >> 16) & 0xFF) / 255.0F * brightness;
        float green = ((rgb >> 8) & 0xFF) / 255.0F * brightness;
        float blue = (rgb & 0xFF) / 255.0F * brightness;

        vertex(bufferBuilder, center.m_82546_(corner1).m_82546_(corner2), red, green, blue, phase, 0.0F, 0.0F);
        vertex(bufferBuilder, center.m_82546_(corner1).m_82549_(corner2), red, green, blue, phase, 0.0F, 1.0F);
        vertex(bufferBuilder, center.m_82549_(corner1).m_82549_(corner2), red, green, blue, phase, 1.0F, 1.0F);
        vertex(bufferBuilder, center.m_82549_(corner1).m_82546_(corner2), red, green, blue, phase, 1.0F, 0.0F);
    }

    private static void vertex(final BufferBuilder bufferBuilder, final Vec3 position,
            final float red, final float green, final float blue, final float phase,
            final float u, final float v) {
        /* The twinkle phase rides the vertex alpha. */
        bufferBuilder.m_5483_(position.f_82479_, position.f_82480_, position.f_82481_)
                .m_85950_(red, green, blue, phase)
                .m_7421_(u, v)
                .m_5752_();
    }

    private static VertexBuffer buildShell() {
        var bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // Four bands of 24 segments each make 96 quads.
        for (int stop = 0; stop < SHELL_STOPS.length - 1; stop++) {
            for (int segment = 0; segment < SHELL_SEGMENTS; segment++) {
                float startAngle = segment * 6.2831855F / SHELL_SEGMENTS;
                float endAngle = (segment + 1) * 6.2831855F / SHELL_SEGMENTS;
                shellVertex(bufferBuilder, stop, startAngle);
                shellVertex(bufferBuilder, stop, endAngle);
                shellVertex(bufferBuilder, stop + 1, endAngle);
                shellVertex(bufferBuilder, stop + 1, startAngle);
            }
        }
        return upload(bufferBuilder);
    }

    private static void shellVertex(final BufferBuilder bufferBuilder, final int stop, final float angle) {
        float height = SHELL_STOPS[stop];
        // Keeps each ring on the sphere: height -0.25 gives a radius of about 0.968, and height
        // 1.0 collapses the top ring to a point.
        float radial = Mth.m_14116_(Math.max(1.0F - height * height, 0.0F));
        int rgb = SHELL_TINTS[stop];
        bufferBuilder.m_5483_(radial * Mth.m_14089_(angle) * SHELL_DISTANCE,
                        height * SHELL_DISTANCE,
                        radial * Mth.m_14031_(angle) * SHELL_DISTANCE)
                .m_85950_(((rgb >> 16) & 0xFF) / 255.0F,
                        ((rgb >> 8) & 0xFF) / 255.0F,
                        (rgb & 0xFF) / 255.0F,
                        SHELL_ALPHAS[stop])
                .m_5752_();
    }

    /* ------------------------------ colour ------------------------------ */

    private static int spectrum(final float along) {
        // The clamp to 0.9999 keeps index at 4 or below, so index + 1 stays inside the six-entry
        // ramp; along = 1.0 gives 4.9995, blending entries 4 and 5 at 0.9995.
        float scaled = Mth.m_14036_(along, 0.0F, 0.9999F) * (SPECTRUM.length - 1);
        int index = (int) scaled;
        return blend(SPECTRUM[index], SPECTRUM[index + 1], scaled - index);
    }

    private static int blend(final int fromRgb, final int toRgb, final float along) {
        int red = channel((fromRgb >> 16) & 0xFF, (toRgb >> 16) & 0xFF, along);
        int green = channel((fromRgb >> 8) & 0xFF, (toRgb >> 8) & 0xFF, along);
        int blue = channel(fromRgb & 0xFF, toRgb & 0xFF, along);
        return (red << 16) | (green << 8) | blue;
    }

    private static int channel(final int from, final int to, final float along) {
        // Adding 0.5 rounds non-negative results, and the clamp holds the channel in 0..255 even
        // when along falls outside 0..1.
        return Mth.m_14045_((int) (from + (to - from) * along + 0.5F), 0, 255);
    }

    /**
     * The finally block hands the builder to SkyBuffer.abandon even if the upload throws.
     */
    private static VertexBuffer upload(BufferBuilder bufferBuilder) {
        try {
            VertexBuffer buffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
            buffer.m_85921_();
            buffer.m_231221_(bufferBuilder.m_231175_());
            VertexBuffer.m_85931_();
            return buffer;
        } finally {
            SkyBuffer.abandon(bufferBuilder);
        }
    }

    /**
     * Direction is kept in celestial space and re-projected on every deferred frame.
     */
    private record StarSample(Vec3 direction, float half, float brightness, int rgb,
                              float phase, float roll) {
    }
}
