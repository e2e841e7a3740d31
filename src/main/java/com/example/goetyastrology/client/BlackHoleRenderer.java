package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.BlackHoleEntity;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/** Renderer for {@link BlackHoleEntity}.
 *
 *  <p>The shaded lens quad, the horizon sphere and the accretion disc are drawn from the
 *  level-stage pass ({@link #onRenderLevelStage}), optionally deferred through {@code LateSkyPass}.
 *  The entity render call only draws the flat model, as a fallback when the shader is missing or
 *  the shaded pass has stopped running. */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public class BlackHoleRenderer extends EntityRenderer<BlackHoleEntity> {

    /** Quad half-size in units of the horizon radius. */
    private static final float QUAD_SPAN = 4.7F;

    /** Render-ticks without a capture before the frame copy is released. */
    private static final int IDLE_FRAMES_BEFORE_RELEASE = 600;
    /** Render-ticks without a shaded pass before the flat fallback is drawn. See
     *  {@link #shadedPassAlive()}. */
    private static final int MISSED_FRAMES_BEFORE_FALLBACK = 3;

    /** Accretion band radii in units of the horizon radius. */
    private static final float DISC_IN = 1.08F;
    private static final float DISC_OUT = 2.9F;
    /** Shell thickness as a fraction of the horizon radius. */
    private static final float DISC_THICK = 0.16F;
    /** Mesh resolution. */
    private static final int DISC_RADIAL = 40;
    private static final int DISC_ANGULAR = 320;
    /** Brightness of the hot inner edge. */
    private static final float GLOW = 2.2F;
    /** Angular velocity at the inner edge, relative to rigid rotation. */
    private static final float ORBIT = 2.6F;
    /** Floor on the rotation term at the outer edge. */
    private static final float RIGID = 0.4F;
    /** Strength of the superimposed tilted axis. */
    private static final float TWIST = 2.1F;
    /** Slow inward drift of the whole flow. */
    private static final float INFLOW = 0.07F;

    /** Horizon sphere radius as a fraction of the entity radius. */
    private static final float SPHERE_SCALE = 0.985F;
    /** Unit-sphere mesh resolution (lat × lon quads). */
    private static final int SPHERE_LAT = 48;
    private static final int SPHERE_LON = 96;

    /** Scale of the flat model per unit of radius. */
    private static final float RADIUS_TO_SCALE = 3.2F;

    /** Opacity of the flat fallback's shell. */
    private static final float SHROUD_ALPHA = 0.55F;

    /** Distance of the inside quad in front of the camera. */
    private static final double INSIDE_QUAD_DISTANCE = 0.35;
    /** Half-size of the inside quad. */
    private static final double INSIDE_QUAD_HALF = 3.0;

    /** Copy of the main target, so the shader can read the frame while that same target is
     *  being drawn into. Created lazily on the first capture. */
    @Nullable
    private static RenderTarget frameCopy;
    /** Whether {@link #frameCopy} already holds this frame; it is taken only once per frame. */
    private static boolean captured;
    /** Render-ticks since the last capture — see {@link #onRenderTick}. */
    private static int idleFrames;
    /** Render-ticks since the level-stage pass last ran — see {@link #shadedPassAlive}. */
    private static int framesSinceShadedPass;

    /** Cached unit-sphere quad geometry (xyz, xyz, …), built once on first draw. */
    @Nullable
    private static float[] unitSphereVerts;

    private final BoltModel model;
    private final ResourceLocation texture;

    public BlackHoleRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context);
        this.model = new BoltModel(context.m_174023_(BoltModel.MODEL_LAYER));
        this.texture = texture;
        this.f_114477_ = 0.0F;
    }

    /** Draws only the flat fallback, when {@link ModShaders} has no black hole shader or the
     *  shaded pass has not run recently. The shaded parts are owned by {@link #onRenderLevelStage}. */
    @Override
    public void m_7392_(BlackHoleEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int light) {
        float radius = entity.radius();
        // Both paths skip holes whose radius is 0 or less.
        if (radius > 0.0F && (ModShaders.blackHole() == null || !shadedPassAlive())) {
            renderFlat(radius, poseStack, buffer);
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, light);
    }

    /** Whether the level-stage pass has run within the last few render-ticks; if it has not,
     *  the flat fallback is drawn instead. */
    private static boolean shadedPassAlive() {
        // Alive while at most 3 render-ticks have started since the last pass; the fourth tick
        // without it switches to the flat model.
        return framesSinceShadedPass <= MISSED_FRAMES_BEFORE_FALLBACK;
    }

    // ================= end-of-sky pass =================

    /** Draws every black hole in the level after weather, either directly or deferred through
     *  {@link LateSkyPass}. */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;

        // Marks the pass as alive for shadedPassAlive().
        framesSinceShadedPass = 0;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        ShaderInstance shader = ModShaders.blackHole();
        if (level == null || shader == null) return;

        Camera camera = event.getCamera();
        Vec3 cam = camera.m_90583_();
        float partialTick = event.getPartialTick();

        // Read once per pass, so every hole in this frame is either deferred or drawn directly.
        boolean defer = LateSkyPass.deferring();
        for (Entity entity : level.m_104735_()) {
            if (!(entity instanceof BlackHoleEntity hole)) continue;
            float radius = hole.radius();
            if (radius <= 0.0F) continue;

            // Interpolated and made camera-relative now, so a deferred draw uses this frame's
            // position.
            Matrix4f pose = new Matrix4f().translation(
                    (float) (Mth.m_14139_(partialTick, hole.f_19854_, hole.m_20185_()) - cam.f_82479_),
                    (float) (Mth.m_14139_(partialTick, hole.f_19855_, hole.m_20186_()) - cam.f_82480_),
                    (float) (Mth.m_14139_(partialTick, hole.f_19856_, hole.m_20189_()) - cam.f_82481_));
            if (defer) {
                LateSkyPass.submit(() -> renderShaded(hole, radius, partialTick, pose, shader, camera));
            } else {
                renderShaded(hole, radius, partialTick, pose, shader, camera);
            }
        }
    }

    private static void renderShaded(BlackHoleEntity entity, float radius, float partialTick,
                                     Matrix4f pose, ShaderInstance shader, Camera camera) {
        // Camera basis in world space; the camera's left vector is negated to give right.
        Vector3f cameraLeft = camera.m_252775_();
        Vec3 right = new Vec3(-cameraLeft.x(), -cameraLeft.y(), -cameraLeft.z());
        Vector3f cameraUp = camera.m_253028_();
        Vec3 up = new Vec3(cameraUp.x(), cameraUp.y(), cameraUp.z());
        Vector3f cameraLook = camera.m_253058_();
        Vec3 look = new Vec3(cameraLook.x(), cameraLook.y(), cameraLook.z());

        // Screen-space direction of the disc's second axis, signed away from the look axis.
        Vec3 axisA = entity.discAxisA();
        Vec3 axisB = entity.discAxisB();
        // Flips axisB to the far side of the view, so the projected direction does not depend on
        // the axis's sign.
        double farSign = axisB.m_82526_(look) < 0.0 ? -1.0 : 1.0;
        double farX = farSign * axisB.m_82526_(right);
        double farY = farSign * axisB.m_82526_(up);
        // Clamped so the normalised direction below never divides by zero.
        double farLength = Math.max(Math.sqrt(farX * farX + farY * farY), 1.0e-4);
        // Ticks at 20 per second turned into seconds; tick 40 at partialTick 0.5 gives 2.025.
        // uTime below uses the same value.
        float spinTime = (entity.f_19797_ + partialTick) / 20.0F;

        // How far the camera is inside the horizon: 0 outside, rising to 1 at the centre.
        Vec3 eye = camera.m_90583_();
        Vec3 centre = new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        // The caller guarantees radius > 0. Example: an eye 0.25 radius from the centre gives
        // 0.75; any distance at or beyond the radius gives 0.
        float inside = (float) Mth.m_14008_(1.0 - eye.m_82554_(centre) / radius, 0.0, 1.0);

        // Skip holes far enough behind the camera that their quad cannot reach the screen.
        if (inside <= 0.0F && centre.m_82546_(eye).m_82526_(look) < -(radius * QUAD_SPAN * 1.45))
            return;

        // Past the cull above: with radius 2 a hole is skipped once its centre lies more than 2 ×
        // 4.7 × 1.45 = 13.63 behind the eye. At 1, the outside quad's corners are opaque.
        float shroudAlpha = 1.0F;

        // The frame the lens displaces; the Lensing flag turns the effect off when it is missing.
        RenderTarget lens = captureFrame();

        // The sphere is only drawn from outside the horizon.
        if (inside <= 0.0F) drawHorizonSphere(pose, radius);

        // The frame copy was taken before the horizon sphere, so the lens samples the scene
        // without this hole's sphere.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth is tested but not written, so the quad never hides the disc or anything drawn
        // later.
        RenderSystem.depthMask(false);
        // Inside the horizon the quad sits 0.35 in front of the eye; with depth testing off,
        // nearby scene geometry cannot cut into it.
        if (inside > 0.0F) {
            RenderSystem.disableDepthTest();
        } else {
            RenderSystem.enableDepthTest();
        }
        RenderSystem.disableCull();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShader(() -> shader);

        // Unit length unless both components are near zero, where the clamp gives a short vector
        // instead of NaN.
        shader.m_173356_("FarDir").m_7971_((float) (farX / farLength), (float) (farY / farLength));
        shader.m_173356_("Spin").m_5985_(entity.spin());
        shader.m_173356_("Lensing").m_5985_(lens == null ? 0.0F : 1.0F);
        shader.m_173356_("Inside").m_5985_(inside);
        // Example: farLength 0.6 gives Tilt 0.6; anything above 1 is capped at 1.
        shader.m_173356_("Tilt").m_5985_((float) Mth.m_14008_(farLength, 0.0, 1.0));
        shader.m_173356_("uTime").m_5985_(spinTime);
        // Remembered so it can be restored after the draw.
        int previousTexture = RenderSystem.getShaderTexture(0);
        // Without a lens the sampler keeps whatever texture was bound; Lensing 0 tells the shader
        // to ignore it.
        if (lens != null) RenderSystem.setShaderTexture(0, lens.m_83975_());

        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        if (inside > 0.0F) {
            // Inside the horizon: a screen-covering quad just in front of the camera.
            Matrix4f cameraPose = new Matrix4f();
            // The vertices are already relative to the eye, so the identity pose is used; corners
            // lie ±3 along right and up.
            Vec3 origin = look.m_82490_(INSIDE_QUAD_DISTANCE);
            insideCorner(builder, cameraPose, origin, right, up, -1.0F, -1.0F);
            insideCorner(builder, cameraPose, origin, right, up, 1.0F, -1.0F);
            insideCorner(builder, cameraPose, origin, right, up, 1.0F, 1.0F);
            insideCorner(builder, cameraPose, origin, right, up, -1.0F, 1.0F);
        } else {
            // Example: radius 2 gives a half-size of 9.4, while the UVs run ±4.7 so the shader
            // works in horizon radii.
            float half = radius * QUAD_SPAN;
            corner(builder, pose, right, up, half, -1.0F, -1.0F, shroudAlpha);
            corner(builder, pose, right, up, half, 1.0F, -1.0F, shroudAlpha);
            corner(builder, pose, right, up, half, 1.0F, 1.0F, shroudAlpha);
            corner(builder, pose, right, up, half, -1.0F, 1.0F, shroudAlpha);
        }
        BufferUploader.m_231202_(builder.m_231175_());

        RenderSystem.setShaderTexture(0, previousTexture);

        if (inside <= 0.0F) {
            // A flat sheet for small tilts, blending into a volumetric shell as the tilt grows.
            float tilt = Mth.m_14036_((float) ((farLength - 0.45) / 0.35), 0.0F, 1.0F);
            // Tilt rises from 0 at farLength 0.45 to 1 at 0.8; 0.625 gives tilt 0.5 and brightness
            // 0.75. At or below 0.001 the disc is one flat layer at full brightness.
            if (tilt <= 0.001F) {
                drawDisc(pose, radius, axisA, axisB, spinTime, entity.spin(), 0.0F, 1.0F);
            } else {
                float bright = 0.5F + 0.5F * tilt;
                drawDisc(pose, radius, axisA, axisB, spinTime, entity.spin(), tilt, bright);
            }
        }

        // Leaves culling, depth writes and depth testing on and blending off, regardless of the
        // caller's state.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /** The event horizon, as opaque black depth-writing geometry. */
    private static void drawHorizonSphere(Matrix4f pose, float radius) {
        float scale = radius * SPHERE_SCALE;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Depth is written here so the quad and disc drawn afterwards are hidden behind the
        // sphere's near half.
        RenderSystem.depthMask(true);
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        float[] verts = unitSphere();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // Three floats per vertex; the scale is applied per draw, so one cached mesh serves every
        // radius.
        for (int k = 0; k < verts.length; k += 3) {
            builder.m_252986_(pose, verts[k] * scale, verts[k + 1] * scale, verts[k + 2] * scale)
                    .m_85950_(0.0F, 0.0F, 0.0F, 1.0F).m_5752_();
        }
        BufferUploader.m_231202_(builder.m_231175_());
    }

    /** The accretion disc as mesh geometry in the plane of {@code axisA}/{@code axisB}, drawn
     *  additively. A {@code depth} above zero gives it thickness: back face, walls and a mid-plane
     *  fill. */
    private static void drawDisc(Matrix4f pose, float radius, Vec3 axisA, Vec3 axisB,
                                 float spinTime, float spin, float depth, float bright) {
        ShaderInstance shader = ModShaders.disc();
        if (shader == null) return;

        RenderSystem.enableBlend();
        // Additive ONE, ONE: overlapping faces add light, vertex alpha has no effect, and draw
        // order between holes does not change the result.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
        RenderSystem.enableDepthTest();
        // Tested against the horizon sphere's depth but not writing any, so the shell's own faces
        // never hide one another.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShader(() -> shader);
        shader.m_173356_("uPhase").m_5985_(spinTime);
        shader.m_173356_("uSpin").m_5985_(spin);

        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);

        // Normal of the disc plane; parallel or zero axes give a vanishing cross product, and +Y
        // is used instead.
        Vec3 spinAxis = axisA.m_82537_(axisB);
        if (spinAxis.m_82556_() < 1.0e-8) spinAxis = new Vec3(0.0, 1.0, 0.0);
        else spinAxis = spinAxis.m_82541_();

        // Same 0.001 threshold as the flat-sheet check. Each sector is 1 quad when flat and 5 when
        // volumetric: 1280 or 6400 vertices over 320 sectors.
        boolean volumetric = depth > 0.001F;
        for (int ai = 0; ai < DISC_ANGULAR; ai++) {
            float t0 = (float) (2.0 * Math.PI * ai / DISC_ANGULAR);
            float t1 = (float) (2.0 * Math.PI * (ai + 1) / DISC_ANGULAR);
            discSector(builder, pose, radius, axisA, axisB, spinAxis, t0, t1, 1.0F, depth, bright);
            if (volumetric) {
                discSector(builder, pose, radius, axisA, axisB, spinAxis, t0, t1, -1.0F, depth, bright);
                discWall(builder, pose, radius, axisA, axisB, spinAxis, DISC_OUT, t0, t1, depth, bright);
                discWall(builder, pose, radius, axisA, axisB, spinAxis, DISC_IN, t0, t1, depth, bright);
                // Dimmer fill across the shell at the sector's middle angle.
                float tMid = (t0 + t1) * 0.5F;
                float fillBright = bright * 0.55F;
                discCorner(builder, pose, radius, axisA, axisB, spinAxis, DISC_IN, tMid, -1.0F, depth, fillBright);
                discCorner(builder, pose, radius, axisA, axisB, spinAxis, DISC_OUT, tMid, -1.0F, depth, fillBright);
                discCorner(builder, pose, radius, axisA, axisB, spinAxis, DISC_OUT, tMid, 1.0F, depth, fillBright);
                discCorner(builder, pose, radius, axisA, axisB, spinAxis, DISC_IN, tMid, 1.0F, depth, fillBright);
            }
        }

        BufferUploader.m_231202_(builder.m_231175_());
    }

    private static void discSector(BufferBuilder builder, Matrix4f pose, float radius,
                                   Vec3 axisA, Vec3 axisB, Vec3 spinAxis, float t0, float t1,
                                   float side, float depth, float bright) {
        discCorner(builder, pose, radius, axisA, axisB, spinAxis, DISC_IN, t0, side, depth, bright);
        discCorner(builder, pose, radius, axisA, axisB, spinAxis, DISC_IN, t1, side, depth, bright);
        discCorner(builder, pose, radius, axisA, axisB, spinAxis, DISC_OUT, t1, side, depth, bright);
        discCorner(builder, pose, radius, axisA, axisB, spinAxis, DISC_OUT, t0, side, depth, bright);
    }

    /** Closes the shell's edge at radius {@code rr} between its two faces. */
    private static void discWall(BufferBuilder builder, Matrix4f pose, float radius,
                                 Vec3 axisA, Vec3 axisB, Vec3 spinAxis, float rr, float t0, float t1,
                                 float depth, float bright) {
        discCorner(builder, pose, radius, axisA, axisB, spinAxis, rr, t0, -1.0F, depth, bright);
        discCorner(builder, pose, radius, axisA, axisB, spinAxis, rr, t1, -1.0F, depth, bright);
        discCorner(builder, pose, radius, axisA, axisB, spinAxis, rr, t1, 1.0F, depth, bright);
        discCorner(builder, pose, radius, axisA, axisB, spinAxis, rr, t0, 1.0F, depth, bright);
    }

    /** One vertex of the shell. {@code rr} is the radius as a multiple of the horizon,
     *  {@code theta} the angle around the spin axis, and {@code side} which face. UV carries the
     *  angle fraction and the radial fraction. */
    private static void discCorner(BufferBuilder builder, Matrix4f pose, float radius,
                                   Vec3 axisA, Vec3 axisB, Vec3 spinAxis,
                                   float rr, float theta, float side, float depth, float bright) {
        double cosTheta = Math.cos(theta);
        double sinTheta = Math.sin(theta);
        double px = rr * radius;
        // Thickness grows from 0.35 at the inner edge to 1.0 at the outer edge.
        float span = (rr - DISC_IN) / (DISC_OUT - DISC_IN);
        double flare = 0.35F + 0.65F * span;
        double yScale = radius * DISC_THICK * flare * depth * side;
        double x = (axisA.f_82479_ * cosTheta + axisB.f_82479_ * sinTheta) * px + spinAxis.f_82479_ * yScale;
        double y = (axisA.f_82480_ * cosTheta + axisB.f_82480_ * sinTheta) * px + spinAxis.f_82480_ * yScale;
        double z = (axisA.f_82481_ * cosTheta + axisB.f_82481_ * sinTheta) * px + spinAxis.f_82481_ * yScale;

        // u runs from 0 to 1 around the ring, reaching exactly 1 on the last sector's far edge; v
        // is 0 at the inner edge and 1 at the outer.
        builder.m_252986_(pose, (float) x, (float) y, (float) z)
                .m_85950_(bright, bright, bright, 1.0F)
                .m_7421_(theta / (float) (2.0 * Math.PI), (rr - DISC_IN) / (DISC_OUT - DISC_IN))
                .m_5752_();
    }

    private static float[] unitSphere() {
        if (unitSphereVerts != null) return unitSphereVerts;
        // 48 × 96 quads × 4 vertices × 3 floats = 55,296 floats, built once and shared by every
        // hole.
        float[] v = new float[SPHERE_LAT * SPHERE_LON * 4 * 3];
        int k = 0;
        for (int i = 0; i < SPHERE_LAT; i++) {
            // Latitude runs from -π/2 to π/2; in the polar rows two corners coincide, so those
            // quads are really triangles.
            double lat0 = -Math.PI / 2.0 + (Math.PI * i) / SPHERE_LAT;
            double lat1 = -Math.PI / 2.0 + (Math.PI * (i + 1)) / SPHERE_LAT;
            for (int j = 0; j < SPHERE_LON; j++) {
                double lon0 = (2.0 * Math.PI * j) / SPHERE_LON;
                double lon1 = (2.0 * Math.PI * (j + 1)) / SPHERE_LON;
                k = sphereVertex(v, k, lat0, lon0);
                k = sphereVertex(v, k, lat1, lon0);
                k = sphereVertex(v, k, lat1, lon1);
                k = sphereVertex(v, k, lat0, lon1);
            }
        }
        unitSphereVerts = v;
        return v;
    }

    private static int sphereVertex(float[] v, int k, double lat, double lon) {
        double c = Math.cos(lat);
        v[k++] = (float) (c * Math.cos(lon));
        v[k++] = (float) Math.sin(lat);
        v[k++] = (float) (c * Math.sin(lon));
        return k;
    }

    /** Copies the currently bound framebuffer into {@link #frameCopy}, at most once per frame.
     *
     *  <p>Returns {@code null} when the main target has no size yet, which turns the Lensing flag
     *  off. */
    @Nullable
    private static RenderTarget captureFrame() {
        // Reset even when the call returns null below, so a hole in view keeps the copy from being
        // released.
        idleFrames = 0;
        // Read before anything is rebound: the blit copies from whatever target this pass is
        // drawing into, and that binding is restored afterwards.
        int previousFramebuffer = GlStateManager.getBoundFramebuffer();
        RenderTarget main = Minecraft.m_91087_().m_91385_();
        int width = main.f_83915_;
        int height = main.f_83916_;
        // With no size yet the copy is skipped and any existing frameCopy is left as it is.
        if (width <= 0 || height <= 0) return null;

        boolean resized = false;
        if (frameCopy == null) {
            frameCopy = new TextureTarget(width, height, false, Minecraft.f_91002_);
            resized = true;
        } else if (frameCopy.f_83915_ != width || frameCopy.f_83916_ != height) {
            frameCopy.m_83941_(width, height, Minecraft.f_91002_);
            resized = true;
        }
        if (resized) {
            // Filtering is set again whenever the texture is created or resized, since both give a
            // new texture.
            frameCopy.m_83936_(GL11.GL_LINEAR);
            // A new texture is empty: nothing is valid in it yet.
            captured = false;
        }
        // Only the first hole drawn in a frame takes the copy, before its own sphere and disc, so
        // every later hole in that frame lenses a frame without the holes already drawn.
        if (captured) return frameCopy;

        // Snapshot the frame before the disc is drawn.
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, previousFramebuffer);
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, frameCopy.f_83920_);
        // Source and destination both use the main target's size, so NEAREST copies pixels one to
        // one without filtering.
        GlStateManager._glBlitFrameBuffer(0, 0, width, height, 0, 0, width, height, GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
        // Binding GL_FRAMEBUFFER resets both the read and the draw binding in one call.
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, previousFramebuffer);
        captured = true;
        return frameCopy;
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        // START comes before the level is drawn, so each frame begins with no capture taken and
        // one more missed pass counted.
        if (event.phase != TickEvent.Phase.START) return;
        captured = false;
        framesSinceShadedPass++;
        // idleFrames only counts while a copy exists; 600 ticks is about ten seconds at 60 frames
        // per second.
        if (frameCopy != null && ++idleFrames > IDLE_FRAMES_BEFORE_RELEASE) {
            // Unused for long enough: free it; captureFrame recreates it lazily.
            frameCopy.m_83930_();
            frameCopy = null;
            idleFrames = 0;
        }
    }

    /** Corner of the inside quad: {@code origin + right*x*INSIDE_QUAD_HALF + up*y*INSIDE_QUAD_HALF}. */
    private static void insideCorner(BufferBuilder builder, Matrix4f pose, Vec3 origin,
                                     Vec3 right, Vec3 up, float x, float y) {
        Vec3 point = origin.m_82549_(right.m_82490_(x * INSIDE_QUAD_HALF)).m_82549_(up.m_82490_(y * INSIDE_QUAD_HALF));
        builder.m_252986_(pose, (float) point.f_82479_, (float) point.f_82480_, (float) point.f_82481_)
                .m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0.0F, 0.0F).m_5752_();
    }

    /** World-space corner: {@code right*x + up*y} scaled to {@code half}. */
    private static void corner(BufferBuilder builder, Matrix4f pose, Vec3 right, Vec3 up,
                               float half, float x, float y, float alpha) {
        Vec3 point = right.m_82490_(x * half).m_82549_(up.m_82490_(y * half));
        builder.m_252986_(pose, (float) point.f_82479_, (float) point.f_82480_, (float) point.f_82481_)
                .m_85950_(1.0F, 1.0F, 1.0F, alpha).m_7421_(x * QUAD_SPAN, y * QUAD_SPAN).m_5752_();
    }

    private void renderFlat(float radius, PoseStack poseStack, MultiBufferSource buffer) {
        // Example: radius 2 scales the model by 6.4.
        float scale = radius * RADIUS_TO_SCALE;
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // Full-bright.
        VertexConsumer solid = buffer.m_6299_(RenderType.m_110446_(texture));
        model.m_7695_(poseStack, solid, 0xF000F0, OverlayTexture.f_118083_, 0.0F, 0.0F, 0.0F, 1.0F);
        // Translucent dark shell around the model.
        VertexConsumer shaded = buffer.m_6299_(RenderType.m_110473_(texture));
        model.renderShell(poseStack, shaded, 0xF000F0, OverlayTexture.f_118083_, 0.02F, 0.01F, 0.04F, SHROUD_ALPHA);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(BlackHoleEntity entity) {
        return texture;
    }
}
