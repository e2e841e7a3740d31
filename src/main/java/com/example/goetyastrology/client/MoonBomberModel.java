package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.MoonBomber;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Model for {@link MoonBomber}: a leaning {@code waist} carrying body, head and arms,
 * with the legs attached to the root.
 *
 * <p>While charging, the arms are raised forward and angled in, the torso leans further
 * and the head wobbles, all scaled by the charge progress.
 */
public class MoonBomberModel extends HierarchicalModel<MoonBomber> {

    public static final ModelLayerLocation MODEL_LAYER =
            new ModelLayerLocation(new ResourceLocation("goety_astrology", "moon_bomber"), "main");

    /** Below this limb swing amount the figure counts as idle. */
    private static final float MOVING_THRESHOLD = 0.02F;
    /** Forward lean (rad) of the {@code waist}. */
    private static final float WAIST_LEAN = 0.42F;
    /** Arm pitch (rad) reached at full walking speed. */
    private static final float ARM_REACH_X = -1.4399F;
    /** Leg swing amplitude (rad) while walking — a modest stride. */
    private static final float LEG_SWING = 0.3927F; // 22.5 deg
    /** Side-to-side body sway (rad about Z) while walking. */
    private static final float BODY_SWAY_Z = 0.045F;

    // Parts addressed by name in setupAnim (looked up from the built tree).
    private final ModelPart root;
    private final ModelPart waist;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    /** Attack swing progress (0..1), captured in prepareMobModel. */
    private float attackTime;

    public MoonBomberModel(ModelPart root) {
        this.root = root;
        // Each name must match one given in createBodyLayer, under the same parent: body, head and
        // arms under waist, legs under root.
        this.waist = root.m_171324_("waist");
        this.body = waist.m_171324_("body");
        this.head = waist.m_171324_("head");
        this.rightArm = waist.m_171324_("right_arm");
        this.leftArm = waist.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = CubeDeformation.f_171458_;

        // Invisible pivot; body, head and arms are attached to it.
        PartDefinition waist = root.m_171599_("waist",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        // The waist pivot is at y 12 and the body is offset by -12, so the body's origin is at y 0
        // and its 12-tall box spans 0..12, ending at the hip pivots.
        PartDefinition body = waist.m_171599_("body",
                CubeListBuilder.m_171558_()
                        // body 8 x 12 x 4
                        .m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, none)
                        // pouch on the back, shrunk slightly
                        .m_171514_(1, 32).m_171488_(-3.0F, 3.0F, 1.0F, 8.0F, 8.0F, 4.0F, new CubeDeformation(-0.3F)),
                PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        body.m_171599_("belt",
                CubeListBuilder.m_171558_()
                        .m_171514_(27, 40).m_171488_(-3.9F, 8.6F, 2.0F, 4.0F, 4.0F, 2.0F, none),
                PartPose.f_171404_);

        body.m_171599_("chest_strap",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 37).m_171488_(-4.2F, 0.6F, 1.2F, 4.0F, 6.0F, 3.0F, none),
                PartPose.f_171404_);

        // head — 8^3, slightly shrunk
        PartDefinition head = waist.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-4.0F, -6.707F, -4.775F, 8.0F, 8.0F, 8.0F, new CubeDeformation(-0.1F)),
                PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        // --- headband ---
        head.m_171599_("head_band",
                CubeListBuilder.m_171558_()
                        .m_171514_(1, 48).m_171488_(-4.4F, -5.937F, 1.926F, 4.0F, 4.0F, 2.0F, new CubeDeformation(-0.1F)),
                PartPose.f_171404_);

        // --- head horn ---
        head.m_171599_("head_horn",
                CubeListBuilder.m_171558_().m_171514_(1, 48)
                        .m_171488_(1.6F, -1.4F, -1.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(-0.1F)),
                PartPose.m_171423_(0.0F, -0.346F, 3.477F, (float) Math.toRadians(92.5), 0.0F, 0.0F));

        // arms — shoulders pivot either side of the upper body.
        waist.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, none),
                PartPose.m_171419_(-5.0F, -10.0F, 0.0F));
        waist.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, none),
                PartPose.m_171419_(5.0F, -10.0F, 0.0F));

        // legs — pivot at the hips, 1.9 px either side of centre.
        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, none),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, none),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Every UV offset plus its box must fit this 64x64 sheet. For example, left_arm at (32,
        // 48) with a 4x12x4 box uses 16x16 texels and ends exactly at (48, 64).
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6839_(MoonBomber entity, float limbSwing, float limbSwingAmount, float partialTick) {
        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        // Kept in a field because the pose method gets no partial tick, but the idle arm helper
        // needs this value.
        this.attackTime = entity.m_21324_(partialTick);
    }

    @Override
    public void m_6973_(MoonBomber entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        boolean charging = entity.isCharging();
        // Passes 0 instead of a partial tick, unlike the renderer's calls to getChargeProgress.
        float charge = entity.getChargeProgress(0.0F);
        // Clamped so the leg and arm amplitudes never go past LEG_SWING and ARM_REACH_X, however
        // fast the mob moves.
        float walkAmt = Math.min(limbSwingAmount, 1.0F);
        boolean walking = walkAmt > MOVING_THRESHOLD;

        // Base pose: a steady forward lean, head following the look direction.
        waist.f_104203_ = WAIST_LEAN;
        // Every angle is set on every frame, so no pose from an earlier branch carries over. Waist
        // roll is reset here before the walking sway can set it.
        waist.f_104204_ = 0.0F;
        waist.f_104205_ = 0.0F;
        // Degrees to radians (π/180).
        head.f_104204_ = netHeadYaw * 0.017453292F;
        head.f_104203_ = headPitch * 0.017453292F;
        head.f_104205_ = 0.0F;

        // Legs: limb swing, amplitude tied to stride speed.
        if (walking) {
            // The right leg swings with cos(ang) and the left with cos(ang + π), so the legs
            // always alternate.
            float ang = limbSwing * 0.6662F;
            leftLeg.f_104203_ = Mth.m_14089_(ang + 3.1415927F) * LEG_SWING * walkAmt;
            rightLeg.f_104203_ = Mth.m_14089_(ang) * LEG_SWING * walkAmt;
            // Side-to-side sway into the step, at half the stride frequency and scaled with it.
            waist.f_104205_ = Mth.m_14031_(limbSwing * 0.3331F) * BODY_SWAY_Z * walkAmt;
        } else {
            // Idle: legs hang straight down.
            leftLeg.f_104203_ = 0.0F;
            rightLeg.f_104203_ = 0.0F;
        }
        // Leg yaw and roll are zeroed in both cases; only pitch animates.
        leftLeg.f_104204_ = rightLeg.f_104204_ = 0.0F;
        leftLeg.f_104205_ = rightLeg.f_104205_ = 0.0F;

        // --- Arms: charge pose, walking reach, or zombie-style idle arms
        // (AnimationUtils.animateZombieArms) driven by the attack swing.
        if (charging) {
            // Arms raised forward and angled in; torso leans further and the head
            // wobbles, scaled by the charge.
            leftArm.f_104203_ = -0.9F;
            // The charge pose wins over walking for the arms, but the legs and sway from above
            // still apply.
            rightArm.f_104203_ = -0.9F;
            leftArm.f_104205_ = 0.25F;
            rightArm.f_104205_ = -0.25F;
            leftArm.f_104204_ = 0.0F;
            rightArm.f_104204_ = 0.0F;
            // At full charge the lean is 0.42 + 0.10 = 0.52 rad.
            waist.f_104203_ = WAIST_LEAN + 0.10F * charge;
            // Head roll swings by up to ±0.10 rad at full charge and is 0 while uncharged.
            head.f_104205_ = Mth.m_14031_(ageInTicks * 1.5F) * 0.10F * charge;
            // Adds to the look pitch set above instead of replacing it.
            head.f_104203_ += 0.15F * charge;
        } else if (walking) {
            // Walking: arms reach forward in proportion to stride speed.
            leftArm.f_104203_ = Mth.m_14179_(walkAmt, 0.0F, ARM_REACH_X);
            rightArm.f_104203_ = Mth.m_14179_(walkAmt, 0.0F, ARM_REACH_X);
            rightArm.f_104204_ = leftArm.f_104204_ = 0.0F;
            rightArm.f_104205_ = leftArm.f_104205_ = 0.0F;
        } else {
            // Cleared first so nothing left from the charge or walking pose remains under the
            // helper's result.
            rightArm.f_104203_ = leftArm.f_104203_ = 0.0F;
            rightArm.f_104204_ = leftArm.f_104204_ = 0.0F;
            rightArm.f_104205_ = leftArm.f_104205_ = 0.0F;
            AnimationUtils.m_102102_(leftArm, rightArm, true, this.attackTime, ageInTicks);
        }
    }

}
