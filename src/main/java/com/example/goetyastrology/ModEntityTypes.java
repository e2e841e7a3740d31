/*
 * Registers the mod's entity types and gives Forge the default attributes of its living mobs. Each
 * builder fixes a category, a hitbox width and height in blocks, usually a tracking range in
 * chunks, and the type's name. The suppliers run when the entity type registry fills. onAttributes
 * then pairs each listed mob type with the attribute set its class builds, which is where those
 * mobs get health and other stats.
 */
package com.example.goetyastrology;

import com.example.goetyastrology.astrology.AstralPontiff;
import com.example.goetyastrology.astrology.BlackHoleEntity;
import com.example.goetyastrology.astrology.FallingStarEntity;
import com.example.goetyastrology.astrology.MercuryBoltEntity;
import com.example.goetyastrology.astrology.MoonBomber;
import com.example.goetyastrology.astrology.SaturnWheelEntity;
import com.example.goetyastrology.astrology.SiriusWolf;
import com.example.goetyastrology.astrology.SolarBoltEntity;
import com.example.goetyastrology.astrology.StarlightBeamEntity;
import com.example.goetyastrology.astrology.SummonAstralPontiff;
import com.example.goetyastrology.astrology.SwordWaveEntity;
import com.example.goetyastrology.astrology.UrsaMajorBear;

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
    /**
     * Private so the class holds only static registrations.
     */
    private ModEntityTypes() {}

    /**
     * GoetyAstrology registers this on the mod bus. No get() below is valid until the entity type
     * registry has filled.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, GoetyAstrology.MODID);

    /**
     * A wave half a block on each side, tracked 4 chunks out. TyrEdgeItem spawns one per empty
     * swing or per hit.
     */
    public static final RegistryObject<EntityType<SwordWaveEntity>> SWORD_WAVE = ENTITY_TYPES.register("sword_wave",
            () -> EntityType.Builder.<SwordWaveEntity>m_20704_(SwordWaveEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(4).m_20712_("sword_wave"));

    /**
     * One block on each side and immune to fire. At 10 chunks it has the widest tracking range in
     * this class.
     */
    public static final RegistryObject<EntityType<BlackHoleEntity>> BLACK_HOLE = ENTITY_TYPES.register("black_hole",
            () -> EntityType.Builder.<BlackHoleEntity>m_20704_(BlackHoleEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20719_().m_20702_(10).m_20712_("black_hole"));
    /** Tracked to 8 chunks, so a 40-block beam reaches clients that can see it. */
    public static final RegistryObject<EntityType<StarlightBeamEntity>> STARLIGHT_BEAM = ENTITY_TYPES.register("starlight_beam",
            () -> EntityType.Builder.<StarlightBeamEntity>m_20704_(StarlightBeamEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F).m_20702_(8).m_20712_("starlight_beam"));
    /** Tracked 8 chunks out, since a star starts 90 blocks back along its fall line. */
    public static final RegistryObject<EntityType<FallingStarEntity>> FALLING_STAR = ENTITY_TYPES.register("falling_star",
            () -> EntityType.Builder.<FallingStarEntity>m_20704_(FallingStarEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(8).m_20712_("falling_star"));
    /**
     * A monster-category mob, 0.6 wide and 1.95 tall. Its attributes come from
     * MoonBomber.createAttributes in onAttributes.
     */
    public static final RegistryObject<EntityType<MoonBomber>> MOON_BOMBER = ENTITY_TYPES.register("moon_bomber",
            () -> EntityType.Builder.<MoonBomber>m_20704_(MoonBomber::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("moon_bomber"));
    /**
     * A one-block square, tracked 4 chunks out.
     */
    public static final RegistryObject<EntityType<SaturnWheelEntity>> SATURN_WHEEL = ENTITY_TYPES.register("saturn_wheel",
            () -> EntityType.Builder.<SaturnWheelEntity>m_20704_(SaturnWheelEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20702_(4).m_20712_("saturn_wheel"));

    /**
     * Both bolts are 0.3125 blocks (five sixteenths) on each side and tracked 4 chunks out.
     */
    public static final RegistryObject<EntityType<MercuryBoltEntity>> MERCURY_BOLT = ENTITY_TYPES.register("mercury_bolt",
            () -> EntityType.Builder.<MercuryBoltEntity>m_20704_(MercuryBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.3125F, 0.3125F).m_20702_(4).m_20712_("mercury_bolt"));
    public static final RegistryObject<EntityType<SolarBoltEntity>> SOLAR_BOLT = ENTITY_TYPES.register("solar_bolt",
            () -> EntityType.Builder.<SolarBoltEntity>m_20704_(SolarBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.3125F, 0.3125F).m_20702_(4).m_20712_("solar_bolt"));
    /** Goety's black wolf and bear sizes; the servants scale them up themselves. */
    public static final RegistryObject<EntityType<SiriusWolf>> SIRIUS_WOLF = ENTITY_TYPES.register("sirius_wolf",
            () -> EntityType.Builder.<SiriusWolf>m_20704_(SiriusWolf::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 0.85F).m_20712_("sirius_wolf"));
    /**
     * With no tracking range call, this type, the wolf, the pontiff and the pontiff's summoner all
     * keep the builder's default range.
     */
    public static final RegistryObject<EntityType<UrsaMajorBear>> URSA_MAJOR_BEAR = ENTITY_TYPES.register("ursa_major_bear",
            () -> EntityType.Builder.<UrsaMajorBear>m_20704_(UrsaMajorBear::new, MobCategory.CREATURE)
                    .m_20699_(1.4F, 1.4F).m_20712_("ursa_major_bear"));
    /**
     * A flat footprint, one block wide and a tenth of a block tall, in the misc category. It gets
     * no entry in onAttributes.
     */
    public static final RegistryObject<EntityType<SummonAstralPontiff>> SUMMON_ASTRAL_PONTIFF = ENTITY_TYPES.register("summon_astral_pontiff",
            () -> EntityType.Builder.<SummonAstralPontiff>m_20704_(SummonAstralPontiff::new, MobCategory.MISC)
                    .m_20699_(1.0F, 0.1F).m_20712_("summon_astral_pontiff"));
    /** The id must stay astral_pontiff: the boss bar overlay finds the pontiff by this type's name key. */
    public static final RegistryObject<EntityType<AstralPontiff>> ASTRAL_PONTIFF = ENTITY_TYPES.register("astral_pontiff",
            () -> EntityType.Builder.<AstralPontiff>m_20704_(AstralPontiff::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F).m_20712_("astral_pontiff"));

    /**
     * Fired on the mod bus while default attributes are gathered. Each put gives one type its
     * default attribute set, built from the builder its mob class returns.
     */
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(MOON_BOMBER.get(), MoonBomber.createAttributes().m_22265_());
        event.put(SIRIUS_WOLF.get(), SiriusWolf.setCustomAttributes().m_22265_());
        event.put(URSA_MAJOR_BEAR.get(), UrsaMajorBear.setCustomAttributes().m_22265_());
        // AstralPontiff.setCustomAttributes returns Mob's base builder unchanged, so the pontiff
        // carries only the plain mob attributes.
        event.put(ASTRAL_PONTIFF.get(), AstralPontiff.setCustomAttributes().m_22265_());
    }
}
