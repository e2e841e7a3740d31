package com.example.goetyastrology.client;

import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModParticles;

import net.minecraft.client.particle.DustParticleBase;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.particles.DustParticleOptionsBase;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client registrations on the mod bus: particle providers, entity renderers, model layers, the staff's extra models and the halo key. */
@Mod.EventBusSubscriber(modid = "goety_astrology", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    /** A blank placeholder: the black hole's solid core is tinted black, so its texture barely shows. */
    private static final ResourceLocation BLACK_HOLE_TEXTURE =
            new ResourceLocation("goety_astrology", "textures/entity/black_hole.png");

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.SWORD_WAVE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BLACK_HOLE.get(), ctx -> new BlackHoleRenderer(ctx, BLACK_HOLE_TEXTURE));
        event.registerEntityRenderer(ModEntityTypes.STARLIGHT_BEAM.get(), StarlightBeamRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FALLING_STAR.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SIRIUS_WOLF.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.URSA_MAJOR_BEAR.get(), UrsaMajorBearRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SUMMON_ASTRAL_PONTIFF.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ASTRAL_PONTIFF.get(), NoopRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(BoltModel.MODEL_LAYER, BoltModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.STARLIGHT_GLIMMER.get(), StarlightGlimmerParticle.Provider::new);
        event.registerSpriteSet(ModParticles.ASTRAL_SPARK.get(), ClientSetup::dust);
        event.registerSpriteSet(ModParticles.ASTRAL_MOTE.get(), ClientSetup::dust);
    }

    /** Sparks and motes draw as vanilla dust in the colour and scale their options carry. */
    private static <T extends DustParticleOptionsBase> ParticleProvider<T> dust(SpriteSet sprites) {
        return (options, level, x, y, z, dx, dy, dz) -> new DustParticleBase<T>(level, x, y, z, dx, dy, dz, options, sprites) {};
    }

    @SubscribeEvent
    public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(StarlightStaffRenderer.BASE_MODEL);
        event.register(StarlightStaffRenderer.CORE_MODEL);
        event.register(StarlightStaffRenderer.GLOW_MODEL);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ClientInput.HALO_KEY);
    }
}
