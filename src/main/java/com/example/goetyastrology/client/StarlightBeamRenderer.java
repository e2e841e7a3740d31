/*
 * Draws starlight beam entities from a level render stage handler. On the AFTER_WEATHER stage it
 * walks the client level's entities, keeps beams that are still alive, and works out an age-based
 * fade and a pose relative to the camera. It then draws each beam at once, or hands the draw to
 * LateSkyPass when that pass is deferring. Each draw turns on additive blending, sets the shader
 * uniforms and uploads two quad batches. The first batch holds three nested twelve-sided prisms
 * along the beam with uMode 2, and the second holds a tip flare and twinkling sparkles facing the
 * camera with uMode 1. The blend, depth and cull state is restored afterwards.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.StarlightBeamEntity;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The handler is registered on the client side only, so the static onRenderLevelStage method
 * receives level render stage events.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public class StarlightBeamRenderer extends EntityRenderer<StarlightBeamEntity> {

    /**
     * These are the prism radii for the three layers. draw() emits them outermost first (bloom,
     * halo, core), and each layer gets PRISM_SIDES × PRISM_SEGMENTS = 120 quads at most.
     */
    private static final float CORE_RADIUS = 0.055f;
    private static final float HALO_RADIUS = 0.240f;
    private static final float BLOOM_RADIUS = 0.520f;
    private static final int PRISM_SIDES = 12;
    private static final int PRISM_SEGMENTS = 10;

    /**
     * Each layer's base alpha is multiplied by facing and near-fade in prismVertex. The core's
     * 1.40 therefore yields alpha 1.40 when both factors are 1.
     */
    private static final float CORE_BASE = 1.40f;
    private static final float HALO_BASE = 0.34f;
    private static final float BLOOM_BASE = 0.11f;

    /**
     * Lowest facing factor for a vertex seen edge-on. The core's 0.18 makes it dim sharply at its
     * silhouette, while the bloom's 0.85 keeps it nearly even all round.
     */
    private static final float CORE_FACING_FLOOR = 0.18f;
    private static final float HALO_FACING_FLOOR = 0.60f;
    private static final float BLOOM_FACING_FLOOR = 0.85f;

    /**
     * One sparkle per 1.6 units of beam length, capped at SPARKLE_MAX. For example, length 10
     * gives floor(6.25) = 6 sparkles.
     */
    private static final double SPARKLE_SPACING = 1.6;
    private static final int SPARKLE_MAX = 24;

    /**
     * Half-size of a sparkle quad before twinkle scaling, which multiplies it by 0.55 to 1.15.
     */
    private static final float SPARKLE_HALF = 0.220f;

    /**
     * Largest radial distance of a sparkle from the beam axis, scaled by 0.30 to 1.0 from that
     * sparkle's first hash.
     */
    private static final float SPARKLE_OFFSET = 0.160f;
    private static final float SPARKLE_BASE = 1.00f;

    /**
     * FLARE_UNIFORM_WIDTH is only sent as the uWidth uniform. FLARE_HALF is the half-size of the
     * camera-facing quad at the beam tip.
     */
    private static final float FLARE_UNIFORM_WIDTH = 0.420f;
    private static final float FLARE_HALF = 0.440f;

    /**
     * The tint is picked by beam.colored(). The core layer mixes 15% of it with 0.85 grey, so the
     * colored tint gives a core of about (0.958, 0.907, 1.0).
     */
    private static final Vec3 COLORED_TINT = new Vec3(0.72, 0.38, 1.00);
    private static final Vec3 PLAIN_TINT = new Vec3(0.92, 0.94, 1.00);

    public StarlightBeamRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0f;
    }

    @Override
    public ResourceLocation m_5478_(StarlightBeamEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // All other stages return at once, so beams are drawn a single time per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        ShaderInstance shader = ModShaders.starBeam();
        // Nothing is drawn while there is no client level or ModShaders.starBeam() returns null.
        if (level == null || shader == null) return;

        Camera camera = event.getCamera();
        Vec3 eye = camera.m_90583_();
        float partialTick = event.getPartialTick();

        // The defer flag is read once, so every beam in this pass takes the same route.
        boolean defer = LateSkyPass.deferring();

        for (Entity entity : level.m_104735_()) {
            if (!(entity instanceof StarlightBeamEntity beam)) continue;

            // Age is counted in ticks, including the partial tick. Beams at or past LIFETIME are
            // skipped even when they are still in the level.
            float age = beam.f_19797_ + partialTick;
            if (age >= StarlightBeamEntity.LIFETIME) continue;

            Vec3 endOffset = beam.endOffset();
            if (endOffset.m_82556_() < 1.0) continue;

            Vec3 start = beam.m_20182_();
            // Because fade depends only on age, a deferred draw uses the same alpha as an
            // immediate one.
            float fade = fade(age);

            // The pose translates by start minus eye, and every vertex below is given as an offset
            // from start. Coordinates sent to the GPU therefore stay small and camera-relative.
            Matrix4f pose = new Matrix4f().translation(
                    (float) (start.f_82479_ - eye.f_82479_),
                    (float) (start.f_82480_ - eye.f_82480_),
                    (float) (start.f_82481_ - eye.f_82481_));

            // The lambda captures this frame's pose, start, offset and fade values, but it reads
            // the camera only when the task runs.
            if (defer) {
                LateSkyPass.submit(() -> draw(beam, pose, start, endOffset, fade, shader, camera));
            } else {
                draw(beam, pose, start, endOffset, fade, shader, camera);
            }
        }
    }

    /**
     * in reaches 1 once age passes 1/3 tick. out stays at 1 until age 6 and then falls linearly to
     * 0 at age 12. For example, age 9 gives 1 × (1 − 3/6) = 0.5.
     */
    private static float fade(float age) {
        float in = Mth.m_14036_(age * 3f, 0f, 1f);
        float out = Mth.m_14036_(1f - Math.max(0f, age - 6f) / 6f, 0f, 1f);
        return in * out;
    }

    private static void draw(StarlightBeamEntity beam, Matrix4f poseMatrix, Vec3 start, Vec3 endOffset,
                             float fade, ShaderInstance shader, Camera camera) {
        // u and w span the plane around the beam axis. The helper vector switches from (0,1,0) to
        // (1,0,0) when the axis's y exceeds 0.99 in magnitude, because a helper nearly parallel to
        // the axis would give a near-zero cross direction.
        Vec3 axis = endOffset.m_82541_();
        Vec3 u = axis.m_82537_(
                Math.abs(axis.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0)).m_82541_();
        Vec3 w = axis.m_82537_(u).m_82541_();

        Vec3 eye = camera.m_90583_();
        Vec3 tint = beam.colored() ? COLORED_TINT : PLAIN_TINT;
        Vec3 coreTint = tint.m_82490_(0.15).m_82549_(new Vec3(0.85, 0.85, 0.85));

        // Blending with SRC_ALPHA and ONE adds the layers' light together. Depth writes are off so
        // overlapping translucent layers do not hide one another, and culling is off so the inner
        // faces of each prism also show.
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.setShader(() -> shader);

        shader.m_173356_("uFade").m_5985_(fade);
        // uPhase is the beam's tick time divided by 20, so it grows by 1 every 20 ticks.
        shader.m_173356_("uPhase").m_5985_((beam.f_19797_ + Minecraft.m_91087_().m_91296_()) / 20f);
        shader.m_173356_("uTint").m_5889_((float) tint.f_82479_, (float) tint.f_82480_, (float) tint.f_82481_);
        shader.m_173356_("uLength").m_5985_((float) endOffset.m_82553_());
        shader.m_173356_("uWidth").m_5985_(FLARE_UNIFORM_WIDTH);
        shader.m_173356_("uMode").m_5985_(2f);

        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);

        // All three layers go into one QUADS batch. Bloom comes first and the core last.
        prism(builder, poseMatrix, start, endOffset, u, w, eye, BLOOM_RADIUS, BLOOM_BASE, BLOOM_FACING_FLOOR, tint);
        prism(builder, poseMatrix, start, endOffset, u, w, eye, HALO_RADIUS, HALO_BASE, HALO_FACING_FLOOR, tint);
        prism(builder, poseMatrix, start, endOffset, u, w, eye, CORE_RADIUS, CORE_BASE, CORE_FACING_FLOOR, coreTint);

        // The prism batch must be uploaded before uMode changes to 1, or it would be drawn in the
        // billboard mode.
        BufferUploader.m_231202_(builder.m_231175_());

        shader.m_173356_("uMode").m_5985_(1f);
        Vector3f leftVector = camera.m_252775_();
        // right is the negated left vector, so corner x = +1 lies toward the screen's right.
        Vec3 right = new Vec3(-leftVector.x(), -leftVector.y(), -leftVector.z());
        Vector3f upVector = camera.m_253028_();
        Vec3 up = new Vec3(upVector.x(), upVector.y(), upVector.z());
        float time = beam.f_19797_ + Minecraft.m_91087_().m_91296_();

        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        // The tip flare is left out when the tip lies within 1.2 of the eye; squared distances are
        // compared so no square root is needed. Its corners run (−1,−1), (1,−1), (1,1), (−1,1)
        // around the quad.
        if (start.m_82549_(endOffset).m_82546_(eye).m_82556_() > 1.2 * 1.2) {
            billboardCorner(builder, poseMatrix, endOffset, right, up, FLARE_HALF, -1f, -1f);
            billboardCorner(builder, poseMatrix, endOffset, right, up, FLARE_HALF, 1f, -1f);
            billboardCorner(builder, poseMatrix, endOffset, right, up, FLARE_HALF, 1f, 1f);
            billboardCorner(builder, poseMatrix, endOffset, right, up, FLARE_HALF, -1f, 1f);
        }

        sparkles(builder, poseMatrix, start, endOffset, u, w, right, up, time, fade, tint, eye);
        BufferUploader.m_231202_(builder.m_231175_());

        // This restores the render state changed at the start of draw, so later rendering is not
        // left additive, depth-write-free or unculled.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /**
     * Each side spans two angles around the axis, and each segment spans a tenth of the beam. A
     * segment whose midpoint has a near-fade of 0.01 or less emits no quad.
     */
    private static void prism(BufferBuilder builder, Matrix4f pose, Vec3 start, Vec3 endOffset,
                              Vec3 u, Vec3 w, Vec3 eye,
                              float radius, float base, float facingFloor, Vec3 tint) {
        for (int i = 0; i < PRISM_SIDES; i++) {
            double angle0 = (double) i / PRISM_SIDES * Math.PI * 2.0;
            double angle1 = (double) (i + 1) / PRISM_SIDES * Math.PI * 2.0;
            Vec3 edge0 = u.m_82490_(Math.cos(angle0)).m_82549_(w.m_82490_(Math.sin(angle0)));
            Vec3 edge1 = u.m_82490_(Math.cos(angle1)).m_82549_(w.m_82490_(Math.sin(angle1)));

            for (int s = 0; s < PRISM_SEGMENTS; s++) {
                float along0 = (float) s / PRISM_SEGMENTS;
                float along1 = (float) (s + 1) / PRISM_SEGMENTS;
                Vec3 c0 = endOffset.m_82490_(along0);
                Vec3 c1 = endOffset.m_82490_(along1);

                // Distance from the eye to the segment's midpoint, in world space.
                double dist = start.m_82549_(c0.m_82549_(c1).m_82490_(0.5)).m_82546_(eye).m_82553_();
                float near = nearFade(dist);
                if (near <= 0.01f) continue;

                // The four vertices walk edge0 and edge1 at c0, then edge1 and edge0 at c1, which
                // keeps a consistent winding for the QUADS mode.
                prismVertex(builder, pose, start, c0, edge0, radius, along0, base, facingFloor, near, tint, eye);
                prismVertex(builder, pose, start, c0, edge1, radius, along0, base, facingFloor, near, tint, eye);
                prismVertex(builder, pose, start, c1, edge1, radius, along1, base, facingFloor, near, tint, eye);
                prismVertex(builder, pose, start, c1, edge0, radius, along1, base, facingFloor, near, tint, eye);
            }
        }
    }

    /**
     * Smoothstep from distance 1.6 to 2.6, so parts of the beam right at the camera vanish. For
     * example, distance 2.1 gives t = 0.5 and a result of 0.5.
     */
    private static float nearFade(double dist) {
        float t = Mth.m_14036_((float) (dist - 1.6), 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * A zero-length toEye returns the floor, which avoids normalising a zero vector. With floor
     * 0.6 and dot 0.5 the result is 0.8, and faces turned away clamp to the floor.
     */
    private static float facing(Vec3 normal, Vec3 toEye, float floor) {
        if (toEye.m_82556_() < 1.0e-9) return floor;
        double dot = normal.m_82526_(toEye.m_82541_());
        return floor + (1f - floor) * Mth.m_14036_((float) dot, 0f, 1f);
    }

    private static void prismVertex(BufferBuilder builder, Matrix4f pose, Vec3 start, Vec3 centreOffset,
                                    Vec3 edge, float radius, float along, float base, float facingFloor,
                                    float near, Vec3 tint, Vec3 eye) {
        // The vertex position stays relative to start to match the pose, while world is used only
        // for the facing test. For example, halo alpha is 0.34 × 0.8 × 1 = 0.272.
        Vec3 offset = centreOffset.m_82549_(edge.m_82490_(radius));
        Vec3 world = start.m_82549_(offset);
        float facing = facing(edge, eye.m_82546_(world), facingFloor);
        float alpha = base * facing * near;
        builder.m_252986_(pose, (float) offset.f_82479_, (float) offset.f_82480_, (float) offset.f_82481_)
                .m_85950_((float) tint.f_82479_, (float) tint.f_82480_, (float) tint.f_82481_, alpha)
                .m_7421_(along, 0f)
                .m_5752_();
    }

    private static void billboardCorner(BufferBuilder builder, Matrix4f pose, Vec3 centre,
                                        Vec3 right, Vec3 up, float half, float x, float y) {
        // The billboard corner sits at centre ± half along right and up. Its x and y double as UVs
        // in −1..1, and its colour is always opaque white.
        Vec3 at = centre.m_82549_(right.m_82490_(x * half)).m_82549_(up.m_82490_(y * half));
        corner(builder, pose, at, x, y);
    }

    private static void corner(BufferBuilder builder, Matrix4f pose, Vec3 at, float u, float v) {
        builder.m_252986_(pose, (float) at.f_82479_, (float) at.f_82480_, (float) at.f_82481_)
                .m_85950_(1f, 1f, 1f, 1f)
                .m_7421_(u, v)
                .m_5752_();
    }

    private static void sparkles(BufferBuilder builder, Matrix4f pose, Vec3 start, Vec3 endOffset,
                                 Vec3 u, Vec3 w, Vec3 right, Vec3 up, float time, float fade,
                                 Vec3 tint, Vec3 eye) {
        // The count truncates toward zero, so a beam shorter than 1.6 gets no sparkles.
        int count = (int) Math.min(SPARKLE_MAX, Math.floor(endOffset.m_82553_() / SPARKLE_SPACING));
        for (int i = 0; i < count; i++) {
            // The three hashes depend only on the index, so each sparkle keeps its place and phase
            // from frame to frame.
            float h1 = hash(i * 1.37f + 0.11f);
            float h2 = hash(i * 2.71f + 5.3f);
            float h3 = hash(i * 0.91f + 13.1f);

            // Each sparkle lands somewhere in its own slot of width 1/count. Sparkles too close to
            // either end are dropped; for example, with count 6, i = 0 and h1 = 0, along is 0.05
            // and the sparkle is skipped.
            float along = (i + 0.3f + 0.4f * h1) / count;
            if (along < 0.06f || along > 0.94f) continue;
            // s swings between 0 and 1, and squaring it sharpens the twinkle. Sparkles whose alpha
            // falls under 0.02 are skipped entirely.
            float s = 0.5f + 0.5f * (float) Math.sin(time * 0.9f + h2 * 6.2832f);
            float alpha = SPARKLE_BASE * s * s * fade;
            if (alpha < 0.02f) continue;

            float half = SPARKLE_HALF * (0.55f + 0.60f * s);

            double ang = h3 * 6.2832;
            Vec3 radial = u.m_82490_(Math.cos(ang)).m_82549_(w.m_82490_(Math.sin(ang)))
                    .m_82490_(SPARKLE_OFFSET * (0.30 + 0.70 * h1));
            Vec3 centre = endOffset.m_82490_(along).m_82549_(radial);
            // Sparkles within 1.2 of the eye are skipped, matching the tip flare's cut-off.
            if (start.m_82549_(centre).m_82546_(eye).m_82556_() < 1.2 * 1.2) continue;

            starCorner(builder, pose, centre, right, up, half, alpha, tint, -1f, -1f);
            starCorner(builder, pose, centre, right, up, half, alpha, tint, 1f, -1f);
            starCorner(builder, pose, centre, right, up, half, alpha, tint, 1f, 1f);
            starCorner(builder, pose, centre, right, up, half, alpha, tint, -1f, 1f);
        }
    }

    private static void starCorner(BufferBuilder builder, Matrix4f pose, Vec3 centre, Vec3 right, Vec3 up,
                                   float half, float alpha, Vec3 tint, float x, float y) {
        Vec3 at = centre.m_82549_(right.m_82490_(x * half)).m_82549_(up.m_82490_(y * half));
        // The tint is lifted toward white as 0.55 + 0.45 × c. For example, the colored tint's red
        // of 0.72 becomes 0.874.
        float r = (float) (0.55 + 0.45 * tint.f_82479_);
        float g = (float) (0.55 + 0.45 * tint.f_82480_);
        float b = (float) (0.55 + 0.45 * tint.f_82481_);
        builder.m_252986_(pose, (float) at.f_82479_, (float) at.f_82480_, (float) at.f_82481_)
                .m_85950_(r, g, b, alpha)
                .m_7421_(x, y)
                .m_5752_();
    }

    // Pseudo-random value in [0, 1) derived from n.
    private static float hash(float n) {
        float s = (float) Math.sin(n * 12.9898f) * 43758.5453f;
        return s - (float) Math.floor(s);
    }
}
