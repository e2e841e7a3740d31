package com.example.goetyastrology.client;

import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModParticles;

import net.minecraft.client.particle.DustParticleBase;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.particles.DustParticleOptionsBase;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client registrations on the mod bus: entity renderers, particle providers and the staff's extra models. */
@Mod.EventBusSubscriber(modid = "goety_astrology", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    /** The falling star is drawn by its particle trail alone. */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.FALLING_STAR.get(), NoopRenderer::new);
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
}
