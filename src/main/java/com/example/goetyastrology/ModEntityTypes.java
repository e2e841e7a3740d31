package com.example.goetyastrology;

import com.example.goetyastrology.astrology.FallingStarEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entity types. */
public final class ModEntityTypes {
    private ModEntityTypes() {}

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, GoetyAstrology.MODID);

    /** Tracked 8 chunks out, since a star starts 90 blocks back along its fall line. */
    public static final RegistryObject<EntityType<FallingStarEntity>> FALLING_STAR = ENTITY_TYPES.register("falling_star",
            () -> EntityType.Builder.<FallingStarEntity>m_20704_(FallingStarEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(8).m_20712_("falling_star"));
}
