package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.MeteorShower;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Draws the meteors reported by {@link MeteorShower} in the overworld sky.
 * <p>
 * When {@link LateSkyPass} is deferring, the drawing is submitted to it and clipped
 * against {@link SkyHorizon}. The streak is drawn as a shaded ribbon with a head when
 * the meteor shader is loaded, and as additive quads otherwise.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", value = Dist.CLIENT)
public final class ClientMeteors {

	/** At or below this visibility or brightness nothing is drawn. */
	private static final float MIN_VISIBILITY = 0.03F;

	/** Segments along the streak for the shaded ribbon. */
	private static final int SEGMENTS = 12;

	/** Segments used when the legacy additive fallback draws the streak. */
	private static final int LEGACY_SEGMENTS = 20;

	/** How much of its path the streak carries behind the head, 0..1. */
	private static final float TRAIL = 0.72F;

	/** Size scale at the head and at the tail end of the streak. */
	private static final float HEAD_SIZE = 1.0F;
	private static final float TAIL_SIZE = 0.05F;

	/**
	 * Brightness multiplier for the head and trail.
	 */
	private static final float BRIGHTNESS = 2.0F;

	/** RGB core colour and trail colour for the legacy fallback. */
	private static final int CORE_COLOUR = 0xE6F0FF;
	private static final int TRAIL_COLOUR = 0x63C6FF;

	/** Legacy segments nearest the head that use the core colour. */
	private static final int CORE_SEGMENTS = 3;

	/**
	 * Star size at the head.
	 */
	private static final float HEAD_STAR_SCALE = 0.8F;
	/** Ribbon half-width at the head, before tapering. */
	private static final float RIBBON_HEAD = 0.6F;
	/**
	 * Written by drawLegacy for each batch and read by legacyVertex. It is meaningful only during
	 * a legacy draw.
	 */
	private static boolean shaded;

	private ClientMeteors() {}

	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onRenderLevelStage(final RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
			return;
		}

		final ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null || level.m_46472_() != Level.f_46428_) {
			return;
		}

		final float pt = event.getPartialTick();

		final float visibility = visibility(level, pt);
		if (visibility <= MIN_VISIBILITY) {
			return;
		}

		final List<MeteorShower.Meteor> meteors = MeteorShower.active(level, pt);
		if (meteors.isEmpty()) {
			return;
		}

		draw(event.getPoseStack(), level, meteors, visibility);
	}

	/**
	 * The pose captured for the current frame, shared by every meteor in the batch.
	 */
	private static final Matrix4f POSE = new Matrix4f();

	private static void draw(final PoseStack stack, final ClientLevel level,
			final List<MeteorShower.Meteor> meteors, final float visibility) {
		POSE.set(stack.m_85850_().m_252922_());

		// With the late sky pass active, record the horizon now and draw later.
		if (LateSkyPass.deferring()) {
			SkyHorizon.update(level, Minecraft.m_91087_().f_91063_.m_109153_()
					.m_90583_());
			// The task reads POSE when it runs rather than a copy, so it uses whatever the shared
			// matrix holds at that moment.
			LateSkyPass.submit(() -> drawStreaks(POSE, level, meteors, visibility, true));
		} else {
			drawStreaks(POSE, level, meteors, visibility, false);
		}
	}

	/**
	 * How visible the streaks are right now: the stronger of night and eclipse darkness,
	 * dimmed by rain.
	 */
	private static float visibility(final ClientLevel level, final float pt) {
		final float night = Mth.m_14036_(level.m_104811_(pt) * 2.0F, 0.0F, 1.0F);
		final float eclipseDark = ClientEclipse.darkness(pt);
		final float weather = 1.0F - AstralWeather.effectiveRain(level, pt);

		// Taking the stronger of the two keeps an eclipse at night from brightening beyond either
		// alone. Full rain (1.0) makes visibility zero, so nothing is drawn.
		return Math.max(night, eclipseDark) * weather;
	}

	/**
	 * Chooses the streak renderer: the shader meteor when its shader loaded, the additive
	 * fallback otherwise.
	 */
	private static void drawStreaks(final Matrix4f pose, final ClientLevel level,
			final List<MeteorShower.Meteor> meteors, final float visibility, final boolean deferred) {

		final ShaderInstance missile = ModShaders.starMissile();
		if (missile == null) {
			drawLegacy(pose, meteors, visibility, deferred);
		} else {
			drawShaded(pose, level, meteors, visibility, deferred, missile);
		}
	}

	/**
	 * The shaded streak: ribbons and heads, drawn in two batches with the shader switched
	 * between them through {@code uMode}. All the tails go up together and then all the
	 * heads, with additive blending.
	 */
	private static void drawShaded(final Matrix4f pose, final ClientLevel level,
			final List<MeteorShower.Meteor> meteors, final float visibility, final boolean deferred,
			final ShaderInstance missile) {

		// Animation phase for the shader, taken from the world's game time.
		final float biased = (level.m_46467_() % 1000000L + 1.0F);

		// Game time is kept below 1,000,000 ticks and shifted by one before dividing by twenty, so
		// the phase runs from 0.05 up to 50,000 and drops back to 0.05 each time the tick count
		// passes a multiple of 1,000,000.
		final float animTime = biased / 20.0F;

		RenderSystem.enableBlend();
		// Additive blending lets overlapping streaks brighten each other. Depth writes are off so
		// the translucent quads never hide each other or later sky drawing.
		RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
		RenderSystem.depthMask(false);
		// Culling is off because corner winding depends on the direction of travel, so some quads
		// face away.
		RenderSystem.disableCull();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.setShader(() -> missile);

		missile.m_173356_("uPhase").m_5985_(animTime);
		missile.m_173356_("uHeadColor").m_5889_(
				0.82F, 0.92F, 1.0F);
		missile.m_173356_("uTailColor").m_5889_(
				0.39F, 0.78F, 1.0F);

		BufferBuilder bb = Tesselator.m_85913_().m_85915_();

		// the ribbon
		missile.m_173356_("uMode").m_5985_(1.0F);
		bb.m_166779_(VertexFormat.Mode.QUADS,
				DefaultVertexFormat.f_85818_);
		for (MeteorShower.Meteor meteor : meteors) {
			drawRibbon(bb, pose, meteor, visibility, deferred);
		}
		BufferBuilder.RenderedBuffer tails = bb.m_231168_();
		
		// The ribbon batch is uploaded before uMode changes. The heads batch below is drawn with
		// the other mode.
		if (tails != null) BufferUploader.m_231202_(tails);

		// the heads
		missile.m_173356_("uMode").m_5985_(0.0F);
		bb.m_166779_(VertexFormat.Mode.QUADS,
				DefaultVertexFormat.f_85818_);
		for (MeteorShower.Meteor meteor: meteors) {
			drawHead(bb, pose, meteor, visibility, deferred);
		}
		
		BufferBuilder.RenderedBuffer heads = bb.m_231168_();
		if (heads != null) BufferUploader.m_231202_(heads);
		
		// restore render state
		RenderSystem.enableCull();
		RenderSystem.depthMask(true);
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();
	}

	/**
	 * A ribbon of facing quads along the path behind the head, narrowing and fading
	 * towards the tail.
	 */
	private static void drawRibbon(final BufferBuilder bb, final Matrix4f pose,
			final MeteorShower.Meteor meteor, final float visibility, final boolean deferred) {

		final float fade = fade(meteor);
		// Because of the doubling, anything above 0.5 before it saturates once alpha is capped at
		// 1.
		final float brightness = visibility * fade * BRIGHTNESS;
		if (brightness <= MIN_VISIBILITY) {
			return;
		}

		// Ring 0 is the head and ring 1 is the far end of the trail. With progress 0.5, ring 8
		// (0.667) sits at 0.02 and is drawn, while ring 9 (0.75) would fall at -0.04, so the loop
		// stops there.
		for (int i = 0; i < SEGMENTS; i++) {
			final float ringA = i / (float) SEGMENTS;
			final float ringB = (i + 1) / (float) SEGMENTS;
			final float progressA = meteor.progress() - TRAIL * ringA;
			final float progressB = meteor.progress() - TRAIL * ringB;
			// Later rings lie further back, so once one falls before the path start, none of the
			// rest can be drawn.
			if (progressA <= 0.0F) {
				break;
			}

			final Vec3 alongA = along(meteor, progressA);
			// Clamped so the last segment ends exactly at the start of the path instead of
			// extrapolating behind it.
			final Vec3 alongB = along(meteor, Math.max(progressB, 0.0F));

			// A segment is kept while either of its ends is above the horizon.
			if (deferred && !SkyHorizon.isAboveHorizon(alongA.f_82479_, alongA.f_82480_, alongA.f_82481_)
					&& !SkyHorizon.isAboveHorizon(alongB.f_82479_, alongB.f_82480_, alongB.f_82481_)) {
				continue;
			}

			// Facing the camera, which sits at the sphere's centre.
			final Vec3 wideA = facing(alongA, alongB).m_82490_(halfWidth(ringA) * meteor.scale());
			// Both ends share one side direction and differ only in half-width, so the quad stays
			// a trapezoid.
			final Vec3 wideB = facing(alongA, alongB).m_82490_(halfWidth(ringB) * meteor.scale());

			// Brightness falls off towards the tail end.
			final float alphaA = Math.min(brightness * Mth.m_14179_(1.0F - ringA, 0.06F, 1.0F), 1.0F);
			final float alphaB = Math.min(brightness * Mth.m_14179_(1.0F - ringB, 0.06F, 1.0F), 1.0F);

			// u runs along the length of the ribbon, v across its width.
			ribbonCorner(bb, pose, alongA, wideA, 1.0F - ringA, -1.0F, alphaA);
			ribbonCorner(bb, pose, alongA, wideA, 1.0F - ringA, 1.0F, alphaA);
			ribbonCorner(bb, pose, alongB, wideB, 1.0F - ringB, 1.0F, alphaB);
			ribbonCorner(bb, pose, alongB, wideB, 1.0F - ringB, -1.0F, alphaB);
		}
	}

	/**
	 * The head: a square quad facing the camera, aligned with the direction of motion.
	 */
	private static void drawHead(final BufferBuilder bb, final Matrix4f pose,
			final MeteorShower.Meteor meteor, final float visibility, final boolean deferred) {

		final float fade = fade(meteor);
		final float brightness = visibility * fade * BRIGHTNESS;
		if (brightness <= MIN_VISIBILITY) {
			return;
		}

		final Vec3 head = along(meteor, meteor.progress());
		if (deferred && !SkyHorizon.isAboveHorizon(head.f_82479_, head.f_82480_, head.f_82481_)) {
			return;
		}

		// At progress 0, behind equals head, the direction is zero, and the fallback below takes
		// over.
		final Vec3 behind = along(meteor, Math.max(meteor.progress() - 0.03F, 0.0F));

		Vec3 forward = head.m_82546_(behind);
		if (forward.m_82556_() < 1.0E-8) {
			forward = new Vec3(0.0, 1.0, 0.0);
		}

		forward = forward.m_82541_();

		// Zero when the path heads straight along the line of sight, in which case a fixed axis is
		// used instead.
		Vec3 across = head.m_82541_().m_82537_(forward);
		if (across.m_82556_() < 1.0E-8) {
			across = new Vec3(1.0, 0.0, 0.0);
		}
		across = across.m_82541_();

		// With the current constants this is 0.8 times the meteor's scale.
		final float size = HEAD_SIZE * HEAD_STAR_SCALE * meteor.scale();
		final float alpha = Math.min(brightness, 1.0F);

		headCorner(bb, pose, head, forward, across, size, -1.0F, -1.0F, alpha);
		headCorner(bb, pose, head, forward, across, size, 1.0F, -1.0F, alpha);
		headCorner(bb, pose, head, forward, across, size, 1.0F, 1.0F, alpha);
		headCorner(bb, pose, head, forward, across, size, -1.0F, 1.0F, alpha);
	}

	/**
	 * The life of one meteor: a quick rise to full at the start of its flight, held
	 * for most of it, and a fade-out over the last part.
	 */
	private static float fade(final MeteorShower.Meteor meteor) {
		// Full brightness is reached at progress 1/14, about 0.071, and fading starts at 1 - 1/6,
		// about 0.833. At progress 0.9 the result is 0.6, and at 0 or 1 it is 0.
		final float rise = Math.min(1.0F, meteor.progress() * 14.0F);
		final float bleed = Math.min(1.0F, (1.0F - meteor.progress()) * 6.0F);
		return rise * bleed;
	}

	/**
	 * Half the ribbon's width at a point along its length: widest at the head and
	 * narrowing towards the tail, following the square of the distance from the tail end.
	 */
	private static float halfWidth(final float tailPosition) {
		final float head = 1.0F - tailPosition;
		return Mth.m_14179_(head * head, TAIL_SIZE, RIBBON_HEAD) * HEAD_SIZE;
	}

	/**
	 * A unit vector at right angles both to the path from one point to the next and to
	 * the direction from the camera to the first point.
	 */
	private static Vec3 facing(final Vec3 from, final Vec3 to) {
		final Vec3 along = to.m_82546_(from);
		// The camera sits at the origin, so the normalised point is the line of sight. The side is
		// then perpendicular to both that and the path.
		Vec3 toCamera = from.m_82541_();
		Vec3 side = along.m_82537_(toCamera);
		if (side.m_82556_() < 1.0E-7) {
			side = along.m_82537_(Math.abs(along.f_82480_) > 0.99 ? new Vec3(1.0, 0.0, 0.0)
					: new Vec3(0.0, 1.0, 0.0));
		}
		return side.m_82541_();
	}

	/**
	 * The point a given fraction of the way along the meteor's path, projected onto the
	 * sky sphere.
	 */
	private static Vec3 along(final MeteorShower.Meteor meteor, final float progress) {
		final Vec3 from = meteor.from();
		final Vec3 to = meteor.to();
		// Interpolated in a straight line, then pushed out to radius 96, so every point lies on
		// the sky sphere.
		return from.m_82549_(to.m_82546_(from).m_82490_(progress)).m_82541_().m_82490_(96.0);
	}

	private static void ribbonCorner(final BufferBuilder bb, final Matrix4f pose, final Vec3 spine,
			final Vec3 halfWide, final float along, final float across, final float alpha) {
		// Only the sign of across matters here. It picks which side of the spine the corner sits
		// on.
		final Vec3 corner = spine.m_82549_(across > 0.0F ? halfWide : halfWide.m_82490_(-1.0));
		vertex(bb, pose, corner, along, across, alpha);
	}

	private static void headCorner(final BufferBuilder bb, final Matrix4f pose, final Vec3 head, final Vec3 forward,
			final Vec3 across, final float size, final float s, final float t, final float alpha) {
		final Vec3 corner = head.m_82549_(forward.m_82490_(s * size)).m_82549_(across.m_82490_(t * size));
		vertex(bb, pose, corner, s, t, alpha);
	}

	/** One shader vertex. Position in the sphere's coordinates, texture in the quad's. */
	private static void vertex(final BufferBuilder bb, final Matrix4f pose, final Vec3 pos,
			final float u, final float v, final float alpha) {
		bb.m_252986_(pose, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
				.m_85950_(1.0F, 1.0F, 1.0F, alpha).m_7421_(u, v).m_5752_();
	}

	// The additive fallback: used only when the meteor shader failed to load.

	private static void drawLegacy(final Matrix4f pose, final List<MeteorShower.Meteor> meteors,
			final float visibility, final boolean deferred) {

		// The shared flag must be set before any vertex is written. It picks the vertex format
		// below, and legacyVertex writes texture coordinates only when it is true, so the two
		// always agree.
		shaded = ModShaders.star() != null;

		RenderSystem.enableBlend();
		RenderSystem.depthMask(false);
		RenderSystem.disableCull();

		if (shaded) {
			RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE);
			RenderSystem.setShader(ModShaders::star);
		} else {
			// Without the star shader the quads blend normally instead of additively and carry no
			// texture coordinates.
			RenderSystem.defaultBlendFunc();
			RenderSystem.setShader(GameRenderer::m_172811_);
		}

		BufferBuilder bb = Tesselator.m_85913_().m_85915_();
		bb.m_166779_(VertexFormat.Mode.QUADS,
				shaded ? DefaultVertexFormat.f_85818_ : DefaultVertexFormat.f_85815_);

		for (final MeteorShower.Meteor meteor : meteors) {
			drawMeteor(bb, pose, meteor, visibility, deferred);
		}

		BufferBuilder.RenderedBuffer drawn = bb.m_231168_();

		if (drawn != null) {
			BufferUploader.m_231202_(drawn);
		}

		RenderSystem.enableCull();
		RenderSystem.depthMask(true);
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();
	}

	/**
	 * The plain streak: a row of camera-facing quads along the path, largest and
	 * brightest at the head, with the first few in the core colour.
	 */
	private static void drawMeteor(final BufferBuilder bb, final Matrix4f pose,
			final MeteorShower.Meteor meteor, final float visibility, final boolean deferred) {

		final float fade = fade(meteor);
		final float brightness = visibility * fade * BRIGHTNESS;
		if (brightness <= MIN_VISIBILITY) {
			return;
		}

		for (int i = 0; i < LEGACY_SEGMENTS; i++) {
			// Dividing by LEGACY_SEGMENTS - 1 includes both ends: ring is 1 at i = 0 and 0 at i =
			// 19.
			final float ring = 1.0F - (i / (float) (LEGACY_SEGMENTS - 1));
			final float progressHere = meteor.progress() - TRAIL * (1.0F - ring);

			if (progressHere <= 0.0F) {
				break;
			}

			final Vec3 seat = along(meteor, progressHere);
			if (deferred && !SkyHorizon.isAboveHorizon(seat.f_82479_, seat.f_82480_, seat.f_82481_)) {
				continue;
			}

			final float size = Mth.m_14179_(ring * ring, TAIL_SIZE, 1.0F) * meteor.scale();
			final float ringBright = brightness * Mth.m_14179_(ring, 0.06F, 1.0F);
			// Quads 0, 1 and 2 use the core colour and the rest use the trail colour.
			final int rgb = i < CORE_SEGMENTS ? CORE_COLOUR : TRAIL_COLOUR;

			quad(bb, pose, seat, HEAD_SIZE * size, rgb, Math.min(ringBright, 1.0F));
		}
	}

	/** A camera-facing quad for the legacy path, which has no textured ribbon to offer. */
	private static void quad(final BufferBuilder bb, final Matrix4f pose, final Vec3 centre,
			final float size, final int rgb, final float alpha) {
		final Vec3 up = centre.m_82541_();
		// A helper axis is needed for the cross product. The x axis replaces y when the quad sits
		// nearly straight up or down, where y would give a near-zero result.
		Vec3 sideways = Math.abs(up.f_82480_) > 0.99 ? new Vec3(1.0, 0.0, 0.0) : new Vec3(0.0, 1.0, 0.0);
		Vec3 right = up.m_82537_(sideways).m_82541_();
		Vec3 lifted = right.m_82537_(up).m_82541_();

		// CORE_COLOUR 0xE6F0FF unpacks to about 0.902, 0.941 and 1.0.
		final float red = ((rgb >> 16) & 0xFF) / 255.0F;
		final float green = ((rgb >> 8) & 0xFF) / 255.0F;
		final float blue = (rgb & 0xFF) / 255.0F;

		final Vec3 r = right.m_82490_(size);
		final Vec3 u = lifted.m_82490_(size);

		legacyVertex(bb, pose, centre.m_82546_(r).m_82546_(u), red, green, blue, alpha, 0.0F, 0.0F);
		legacyVertex(bb, pose, centre.m_82546_(r).m_82549_(u), red, green, blue, alpha, 0.0F, 1.0F);
		legacyVertex(bb, pose, centre.m_82549_(r).m_82549_(u), red, green, blue, alpha, 1.0F, 1.0F);
		legacyVertex(bb, pose, centre.m_82549_(r).m_82546_(u), red, green, blue, alpha, 1.0F, 0.0F);
	}

	private static void legacyVertex(final BufferBuilder bb, final Matrix4f pose, final Vec3 pos,
			final float red, final float green, final float blue, final float alpha, final float s,
			final float t) {

		bb.m_252986_(pose, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
				.m_85950_(red, green, blue, alpha);

		// This must match the format chosen in drawLegacy. A texture coordinate written into the
		// format without one would misalign every later vertex.
		if (shaded) {
			bb.m_7421_(s, t);
		}

		bb.m_5752_();
	}
}
