/*
 * Registers the mod's client-side pieces from static handlers that the Forge mod event bus calls,
 * on the client only, as each registration event fires. Every entity type listed gets a renderer
 * factory, and the black hole's renderer is built per context around the shared texture constant.
 * Particle types get providers, two of them through the one generic dust helper. The cape layer is
 * attached to player renderers once those exist, and the menu screen binding is the only step
 * queued as deferred work.
 */
package com.example.goetyastrology.client;

import com.Polarice3.Goety.client.render.BlackWolfRenderer;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModParticles;
import com.example.goetyastrology.astrology.MercuryFocusMenu;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.particle.DustParticleBase;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.particles.DustParticleOptionsBase;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client registrations on the mod bus: particle providers, entity renderers, model and render layers, the staff's extra models and the halo key. */
@Mod.EventBusSubscriber(modid = "goety_astrology", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private ClientSetup() {}

    /** A blank placeholder: the black hole's solid core is tinted black, so its texture barely shows. */
    private static final ResourceLocation BLACK_HOLE_TEXTURE =
            new ResourceLocation("goety_astrology", "textures/entity/black_hole.png");

    /**
     * Each entry maps an entity type to the factory that builds its renderer from the context the
     * event supplies.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Types given NoopRenderer draw nothing through their entity renderer; the sword wave,
        // falling star, both bolts and both pontiff types take that path.
        event.registerEntityRenderer(ModEntityTypes.SWORD_WAVE.get(), NoopRenderer::new);
        // A lambda rather than a constructor reference, since BlackHoleRenderer also takes the
        // texture.
        event.registerEntityRenderer(ModEntityTypes.BLACK_HOLE.get(), ctx -> new BlackHoleRenderer(ctx, BLACK_HOLE_TEXTURE));
        event.registerEntityRenderer(ModEntityTypes.STARLIGHT_BEAM.get(), StarlightBeamRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FALLING_STAR.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MOON_BOMBER.get(), MoonBomberRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SATURN_WHEEL.get(), SaturnWheelRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MERCURY_BOLT.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SOLAR_BOLT.get(), NoopRenderer::new);
        // The Sirius wolf reuses Goety's BlackWolfRenderer as is.
        event.registerEntityRenderer(ModEntityTypes.SIRIUS_WOLF.get(), BlackWolfRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.URSA_MAJOR_BEAR.get(), UrsaMajorBearRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SUMMON_ASTRAL_PONTIFF.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ASTRAL_PONTIFF.get(), NoopRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each layer key is paired with the method that builds its geometry, so renderers asking
        // for these keys can bake the models.
        event.registerLayerDefinition(BoltModel.MODEL_LAYER, BoltModel::createBodyLayer);
        event.registerLayerDefinition(MoonBomberModel.MODEL_LAYER, MoonBomberModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // The glimmer has its own provider; sparks and motes share the dust helper below, each
        // call inferring its own options type.
        event.registerSpriteSet(ModParticles.STARLIGHT_GLIMMER.get(), StarlightGlimmerParticle.Provider::new);
        event.registerSpriteSet(ModParticles.ASTRAL_SPARK.get(), ClientSetup::dust);
        event.registerSpriteSet(ModParticles.ASTRAL_MOTE.get(), ClientSetup::dust);
    }

    /** Sparks and motes draw as vanilla dust in the colour and scale their options carry. */
    private static <T extends DustParticleOptionsBase> ParticleProvider<T> dust(SpriteSet sprites) {
        // The empty body makes an anonymous subclass, which is what lets this class reach the base
        // constructor; each particle gets the sprite set registered for its type.
        return (options, level, x, y, z, dx, dy, dz) -> new DustParticleBase<T>(level, x, y, z, dx, dy, dz, options, sprites) {};
    }

    @SubscribeEvent
    public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
        // Registered as additional models so they are baked and can be looked up by location at
        // render time.
        event.register(StarlightStaffRenderer.BASE_MODEL);
        event.register(StarlightStaffRenderer.CORE_MODEL);
        event.register(StarlightStaffRenderer.GLOW_MODEL);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The halo key has to be registered through this event for the game to know the mapping.
        event.register(ClientInput.HALO_KEY);
    }

    /** The Taisui cape goes on both player skins (wide and slim). */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Loops over every skin name the event reports rather than naming them.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            // A skin with no renderer is skipped; each renderer gets its own cape layer built
            // around it.
            if (renderer != null) renderer.m_115326_(new TaisuiCapeLayer(renderer));
        }
    }

    /** Queued to the main thread, as MenuScreens is not thread-safe. */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Binds the menu type to the screen constructor, so opening a MercuryFocusMenu on the
        // client shows a MercuryFocusScreen.
        event.enqueueWork(() -> MenuScreens.m_96206_(MercuryFocusMenu.TYPE.get(), MercuryFocusScreen::new));
    }
}
