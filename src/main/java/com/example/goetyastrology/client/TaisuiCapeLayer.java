/*
 * Draws a simulated cloth cape behind players whose chest slot holds a TaisuiArmorItem chestplate.
 * A client tick handler keeps one TaisuiCapeMesh per wearing player in a shared weak map. Once per
 * game tick it advances that mesh with the player's movement. Each frame, the render layer
 * rebuilds the mesh's armor colliders from the current model pose, samples an interpolated surface
 * and emits it as textured quads in the torso's space. A mesh is discarded when the world is gone,
 * the player leaves the level or the player stops wearing the piece.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.taisui.TaisuiArmorItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public class TaisuiCapeLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation CAPE_TEXTURE =
            new ResourceLocation("goety_astrology", "textures/entity/taisui_cape.png");
    /**
     * Keys are held weakly, so the meshes of players that are no longer referenced can be
     * collected. The map is static, so the tick handler and every layer instance share the same
     * meshes.
     */
    private static final Map<AbstractClientPlayer, TaisuiCapeMesh> STATES = new WeakHashMap<>();
    /**
     * Scratch objects reused on every frame by fitArmor, arm, leg and box. partTransform carries
     * the current part-to-body transform from pose into box, so calls for different parts must not
     * interleave.
     */
    private final Matrix4f inverseBody = new Matrix4f();
    private final Matrix4f partTransform = new Matrix4f();
    private final Vector3f corner = new Vector3f();

    public TaisuiCapeLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /**
     * True only when the chest-slot item is a TaisuiArmorItem whose type is CHESTPLATE, so other
     * pieces of that class draw no cape.
     */
    public static boolean wearsCape(AbstractClientPlayer player) {
        return player.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof TaisuiArmorItem armor
                && armor.m_266204_() == ArmorItem.Type.CHESTPLATE;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase gives each mesh one step per game tick, and the mesh also
        // ignores a repeated age.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft client = Minecraft.m_91087_();
        // With no world every mesh is dropped. While paused the cloth freezes, but sample keeps
        // interpolating the last tick.
        if (client.f_91073_ == null) { STATES.clear(); return; }
        if (client.m_91104_()) return;
        // Prunes meshes for players on another level, players for which m_213877_ is true, or
        // players no longer wearing the cape, so re-equipping starts a fresh mesh at rest.
        STATES.keySet().removeIf(player -> player.m_9236_() != client.f_91073_ || player.m_213877_() || !wearsCape(player));
        for (AbstractClientPlayer player : client.f_91073_.m_6907_()) {
            if (!wearsCape(player)) continue;
            // Passes the tick counter, the per-tick displacement (current minus previous value on
            // each axis), the body yaw and its per-tick change through Mth.m_14177_. A skipped
            // tick or a move of more than 3 blocks makes the mesh restart at rest.
            STATES.computeIfAbsent(player, ignored -> new TaisuiCapeMesh()).tick(
                    player.f_19797_, player.m_20185_() - player.f_19854_,
                    player.m_20186_() - player.f_19855_, player.m_20189_() - player.f_19856_,
                    player.f_20883_, Mth.m_14177_(player.f_20883_ - player.f_20884_));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                        float swing, float speed, float partialTick, float age, float yaw, float pitch) {
        // Draws nothing when any of the three player checks is true or the cape condition fails.
        if (player.m_20145_() || player.m_5833_() || player.m_5803_() || !wearsCape(player)) return;
        // Also creating the mesh here lets a cape appear before a tick reaches it; sample then
        // initializes it at rest.
        TaisuiCapeMesh mesh = STATES.computeIfAbsent(player, ignored -> new TaisuiCapeMesh());
        PlayerModel<AbstractClientPlayer> model = m_117386_();
        // Colliders must be refitted before sample, because sample pushes every point behind them.
        fitArmor(mesh, model);
        // Time is in seconds, (age + partialTick) / 20, and drives the ripple; the player's
        // m_19879_ value sets its phase.
        mesh.sample(partialTick, ((double) player.f_19797_ + partialTick) / 20.0,
                model.f_102810_.f_104203_, player.m_19879_());
        poseStack.m_85836_();
        // Applies the torso part's transform so the mesh positions follow the torso; the pop at
        // the end restores the stack.
        model.f_102810_.m_104299_(poseStack);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        VertexConsumer vertices = buffer.m_6299_(RenderType.m_110458_(CAPE_TEXTURE));
        // Each grid cell emits its corners in the order top-left, top-right, bottom-right,
        // bottom-left, so the 9 by 17 grid yields 8 * 16 = 128 quads.
        for (int row = 0; row < TaisuiCapeMesh.ROWS - 1; row++) {
            for (int col = 0; col < TaisuiCapeMesh.COLS - 1; col++) {
                vertex(vertices, pose, normal, mesh, row, col, packedLight);
                vertex(vertices, pose, normal, mesh, row, col + 1, packedLight);
                vertex(vertices, pose, normal, mesh, row + 1, col + 1, packedLight);
                vertex(vertices, pose, normal, mesh, row + 1, col, packedLight);
            }
        }
        poseStack.m_85849_();
    }

    // Rebuilds the cape's colliders from the current torso, arm and leg poses, in body space.
    private void fitArmor(TaisuiCapeMesh mesh, PlayerModel<?> model) {
        // Inverting the torso pose lets the arm and leg boxes be brought into torso space.
        // Resetting to identity makes the two torso boxes below use torso-space pixels directly.
        // In total 16 boxes are added (2 torso, 4 per arm, 3 per leg), which exactly fills the
        // mesh's collider capacity.
        mesh.clearColliders(); pose(inverseBody, model.f_102810_).invert(); partTransform.identity();
        box(mesh, -5, -0.25F, -3, 5, 8.75F, 3);
        box(mesh, -4.6F, 7.9F, -2.6F, 4.6F, 12.2F, 2.6F);
        arm(mesh, model.f_102811_, false); arm(mesh, model.f_102812_, true);
        leg(mesh, model.f_102813_); leg(mesh, model.f_102814_);
    }

    private void arm(TaisuiCapeMesh mesh, ModelPart arm, boolean left) {
        // mulLocal premultiplies, giving inverseBody * partPose, which maps points in the arm's
        // space into torso space.
        pose(partTransform, arm).mulLocal(inverseBody);
        box(mesh, left ? -0.75F : -5, -3.75F, -3.5F, left ? 5 : 0.75F, 1.25F, 3.5F);
        // One shoulder box is followed by three stacked segments 4.34 pixels tall, mirrored by
        // left. For example, i = 0 spans -2.26 to 2.08 and i = 2 spans 6.42 to 10.76.
        float x0 = left ? -1.51F : -4, x1 = left ? 4 : 1.51F;
        for (int i = 0; i < 3; i++) {
            box(mesh, x0, -2.26F + i * 4.34F, -3, x1, -2.26F + (i + 1) * 4.34F, 3);
        }
    }

    private void leg(TaisuiCapeMesh mesh, ModelPart leg) {
        // As with the arms, the result maps leg-space pixels into torso space; the three segments
        // are 4.35 tall and cover -0.75 to 12.3.
        pose(partTransform, leg).mulLocal(inverseBody);
        for (int i = 0; i < 3; i++) {
            box(mesh, -3.15F, -0.75F + i * 4.35F, -3.05F, 3.15F, -0.75F + (i + 1) * 4.35F, 3.05F);
        }
    }

    /**
     * Translates by the part's three offset fields divided by 16 (pixels to blocks), rotates by
     * its angle fields passed as Z, Y, X, then scales. Returns the matrix for chaining.
     */
    private static Matrix4f pose(Matrix4f matrix, ModelPart part) {
        return matrix.translation(part.f_104200_ / 16, part.f_104201_ / 16, part.f_104202_ / 16)
                .rotateZYX(part.f_104205_, part.f_104204_, part.f_104203_)
                .scale(part.f_233553_, part.f_233554_, part.f_233555_);
    }

    // Transforms the box corners (in model pixels) and adds their axis-aligned bounds as a collider.
    private void box(TaisuiCapeMesh mesh, float x0, float y0, float z0, float x1, float y1, float z1) {
        // Only min and max of X and Y plus max Z are kept, since a collider is an X/Y rectangle
        // with a surface at the box's farthest Z.
        float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY, maxZ = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 8; i++) {
            // Bits 0, 1 and 2 of i pick the low or high X, Y and Z, so the eight values of i visit
            // all eight corners.
            partTransform.transformPosition(corner.set(
                    ((i & 1) == 0 ? x0 : x1) / 16, ((i & 2) == 0 ? y0 : y1) / 16,
                    ((i & 4) == 0 ? z0 : z1) / 16));
            minX = Math.min(minX, corner.x); minY = Math.min(minY, corner.y);
            maxX = Math.max(maxX, corner.x); maxY = Math.max(maxY, corner.y); maxZ = Math.max(maxZ, corner.z);
        }
        mesh.addCollider(minX, minY, maxX, maxY, maxZ);
    }

    private static void vertex(VertexConsumer vertices, Matrix4f pose, Matrix3f normal,
                               TaisuiCapeMesh mesh, int row, int col, int light) {
        // Positions and normals are flat xyz arrays, three floats per particle, in row-major
        // order.
        int i = (row * TaisuiCapeMesh.COLS + col) * 3;
        // UVs map col / 8 and row / 16 across the whole texture, so the top-left particle samples
        // (0,0) and the bottom-right (1,1). Colour is opaque white.
        vertices.m_252986_(pose, mesh.positions[i], mesh.positions[i + 1], mesh.positions[i + 2])
                .m_6122_(255, 255, 255, 255).m_7421_(col / (float) (TaisuiCapeMesh.COLS - 1), row / (float) (TaisuiCapeMesh.ROWS - 1))
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(normal, mesh.normals[i], mesh.normals[i + 1], mesh.normals[i + 2]).m_5752_();
    }
}
