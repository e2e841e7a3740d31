package com.example.goetyastrology;

import com.example.goetyastrology.astrology.MoonBomber;
import com.example.goetyastrology.astrology.SaturnWheelEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entity types, and the attributes of its mobs. */
@Mod.EventBusSubscriber(modid = "goety_astrology", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityTypes {
    private ModEntityTypes() {}

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, GoetyAstrology.MODID);

    public static final RegistryObject<EntityType<MoonBomber>> MOON_BOMBER = ENTITY_TYPES.register("moon_bomber",
            () -> EntityType.Builder.<MoonBomber>m_20704_(MoonBomber::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("moon_bomber"));
    public static final RegistryObject<EntityType<SaturnWheelEntity>> SATURN_WHEEL = ENTITY_TYPES.register("saturn_wheel",
            () -> EntityType.Builder.<SaturnWheelEntity>m_20704_(SaturnWheelEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20702_(4).m_20712_("saturn_wheel"));

    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(MOON_BOMBER.get(), MoonBomber.createAttributes().m_22265_());
    }
}
