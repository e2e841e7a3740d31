package com.example.goetyastrology;

import com.Polarice3.Goety.api.ritual.RitualType;
import com.example.goetyastrology.astrology.AstralPontiff;
import com.example.goetyastrology.astrology.ModAttributes;
import com.example.goetyastrology.astrology.SiriusWolf;
import com.example.goetyastrology.astrology.UrsaMajorBear;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's entry point: creates and registers every DeferredRegister on the mod bus. */
@Mod(GoetyAstrology.MODID)
@Mod.EventBusSubscriber(modid = "goety_astrology", bus = Mod.EventBusSubscriber.Bus.MOD)
public class GoetyAstrology {

    public static final String MODID = "goety_astrology";

    public GoetyAstrology() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.BLOCK_ENTITIES.register(modBus);
        ModEntityTypes.ENTITY_TYPES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModAttributes.ATTRIBUTES.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AstrologyConfig.SPEC);
    }

    /** Players carry both astrology attributes, so the constellation bonuses have an instance to modify. */
    @SubscribeEvent
    public static void onAttributeModification(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20532_, ModAttributes.STARCALLING_POTENCY.get());
        event.add(EntityType.f_20532_, ModAttributes.STARCALLING_DISCOUNT.get());
    }

    /** The mod's mobs: the two star servants and the pontiff. */
    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ModEntityTypes.SIRIUS_WOLF.get(), SiriusWolf.setCustomAttributes().m_22265_());
        event.put(ModEntityTypes.URSA_MAJOR_BEAR.get(), UrsaMajorBear.setCustomAttributes().m_22265_());
        event.put(ModEntityTypes.ASTRAL_PONTIFF.get(), AstralPontiff.setCustomAttributes().m_22265_());
    }

    /** Queued to the main thread: packets register once, in the same order on both sides. */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetwork::register);
    }

    /** Goety's altars find the astral and star forging rituals by name. */
    @SubscribeEvent
    public static void registerRituals(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            RitualType.addRitualType("astral", new AstralRitualType());
            RitualType.addRitualType("star_smithing", new AstralForgeRitualType());
        });
    }
}
