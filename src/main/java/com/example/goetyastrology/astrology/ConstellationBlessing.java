package com.example.goetyastrology.astrology;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The standing blessings of the signs. Every two seconds on the server the permanent bonuses
 * of every sign the player has learned (plus the in-season sign once more) are summed and
 * written as attribute modifiers on stable per-attribute UUIDs (replaced, never duplicated).
 * The two blessings that are not stats — Virgo's tending field and Pisces' fishing windfall —
 * live alongside them here.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology")
public final class ConstellationBlessing {
    /** Internal tag, not a formatting key. */
    private static final String MODIFIER_NAME = "goety_astrology:zodiac";

    private ConstellationBlessing() {
    }

    // ---------------------------------------------------------------------------------------
    // The rhythms that are not attribute modifiers — Virgo's tending field and Pisces' fishing
    // windfall. They run off the same two inputs as the attribute blessings (sightings +
    // in-season), so they live here beside them.
    // ---------------------------------------------------------------------------------------

    /** Harvest-field radius around a Virgo, in blocks. */
    private static final double FARM_RADIUS = 5.0;
    /** Random blocks sampled each pass. */
    private static final int FARM_BLOCK_SAMPLES = 4;
    /** Animals nudged per pass. */
    private static final int FARM_ANIMAL_LIMIT = 2;
    /** Ticks taken off an animal's age counter per pass. */
    private static final int FARM_AGE_STEP = 200;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for a server player passes, so each pass runs once per tick on the
        // server.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Every two seconds.
        if (level.m_46467_() % ZodiacSign.BLESS_REFRESH != 0L) {
            return;
        }
        // Dimensions without this flag get no blessing; strip any modifiers already applied.
        if (!level.m_6042_().f_223549_()) {
            // Only the zodiac modifiers are removed; the learned signs stay.
            removeAll(player);
            return;
        }

        // The season is read once per pass and is shared by the attribute sums and Virgo's field.
        ZodiacSign season = ZodiacSign.current(StarChart.day(level));

        // Sum the permanent bonuses of every learned sign.
        Map<Attribute, Double> totals = new HashMap<>();
        for (ZodiacSign sign : ZodiacSign.values()) {
            if (AstrologySightings.hasSign(player, sign)) {
                accumulate(totals, sign);
            }
        }
        // The in-season sign, if learned, counts a second time.
        if (AstrologySightings.hasSign(player, season)) {
            accumulate(totals, season);
        }
        // Every known attribute is visited, not only those in this pass's totals, so a sign that
        // is no longer held leaves no modifier behind.
        for (Attribute attribute : knownAttributes()) {
            AttributeInstance instance = player.m_21051_(attribute);
            if (instance == null) {
                continue;
            }
            UUID id = modifierId(attribute);
            // The old modifier goes first so the same UUID can be added again with the new amount.
            instance.m_22120_(id);
            double amount = totals.getOrDefault(attribute, 0.0);
            // A total of zero or below leaves no modifier at all.
            if (amount > 0.0) {
                instance.m_22118_(new AttributeModifier(id, MODIFIER_NAME, amount,
                        AttributeModifier.Operation.ADDITION));
            }
        }

        if (AstrologySightings.hasSign(player, ZodiacSign.VIRGO)) {
            // Holding Virgo is required. The season only raises the chances.
            tendField(level, player, season == ZodiacSign.VIRGO);
        }
    }

    /** Sum one sign's permanent bonuses into the running per-attribute totals. */
    private static void accumulate(Map<Attribute, Double> totals, ZodiacSign sign) {
        for (ZodiacSign.Bonus bonus : sign.bonuses()) {
            Attribute attribute = bonus.attribute();
            // A bonus with no attribute adds nothing and is skipped.
            if (attribute != null) {
                totals.merge(attribute, bonus.permAmount(), Double::sum);
            }
        }
    }

    /** Clear every zodiac modifier. Does not touch the learned signs. */
    private static void removeAll(ServerPlayer player) {
        for (Attribute attribute : knownAttributes()) {
            AttributeInstance instance = player.m_21051_(attribute);
            if (instance != null) {
                instance.m_22120_(modifierId(attribute));
            }
        }
    }

    /** Every attribute any sign's bonus could name (union over all signs, built once). */
    @Nullable
    private static Set<Attribute> knownAttributes;

    private static Set<Attribute> knownAttributes() {
        Set<Attribute> set = knownAttributes;
        // This is built on the first call and cached, so later changes to the signs' bonuses are
        // not picked up.
        if (set == null) {
            set = new HashSet<>();
            for (ZodiacSign sign : ZodiacSign.values()) {
                for (ZodiacSign.Bonus bonus : sign.bonuses()) {
                    Attribute attribute = bonus.attribute();
                    if (attribute != null) {
                        set.add(attribute);
                    }
                }
            }
            knownAttributes = set;
        }
        return set;
    }

    /** Stable per attribute — derived from the registry key. */
    private static final Map<Attribute, UUID> MODIFIER_IDS = new HashMap<>();

    private static UUID modifierId(Attribute attribute) {
        // This is a name-based UUID over the tag and the registry key, so the same attribute gets
        // the same id across restarts. The second name is used only when the registry has no key.
        return MODIFIER_IDS.computeIfAbsent(attribute, a -> {
            ResourceLocation key = ForgeRegistries.ATTRIBUTES.getKey(a);
            String base = MODIFIER_NAME + ":" + (key != null ? key.toString() : a.m_22087_());
            return UUID.nameUUIDFromBytes(base.getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * Virgo's harvest field: a few random blocks around the player get a bonemeal nudge, and a
     * couple of nearby animals have their age counter moved toward zero. Chances are higher
     * in season.
     */
    private static void tendField(ServerLevel level, ServerPlayer player, boolean inSeason) {
        RandomSource random = level.f_46441_;
        // The chance is 25% per roll in season and 15% otherwise.
        double chance = inSeason ? 0.25 : 0.15;
        BlockPos centre = player.m_20183_();
        int reach = (int) FARM_RADIUS;

        // A few random spots per pass — never the whole field. Only crops and stems are grown.
        for (int i = 0; i < FARM_BLOCK_SAMPLES; i++) {
            // With reach 5, each offset is nextInt(11) - 5, which gives -5 to 5. That is an
            // 11-block cube around the player's block.
            BlockPos pos = centre.m_7918_(
                    random.m_188503_(reach * 2 + 1) - reach,
                    random.m_188503_(reach * 2 + 1) - reach,
                    random.m_188503_(reach * 2 + 1) - reach);
            BlockState state = level.m_8055_(pos);
            // Only crops and stems are grown; other bonemealable blocks are left alone.
            if (!(state.m_60734_() instanceof CropBlock || state.m_60734_() instanceof StemBlock)) {
                continue;
            }
            if (!(state.m_60734_() instanceof BonemealableBlock bonemealable)) {
                continue;
            }
            // Growth happens only when all three pass in order: the block's first check, the
            // chance roll, then the block's second check.
            if (bonemealable.m_7370_(level, pos, state, false)
                    && random.m_188500_() < chance
                    && bonemealable.m_214167_(level, random, pos, state)) {
                bonemealable.m_214148_(level, random, pos, state);
            }
        }

        // The box is the player's block grown by 5 on every side, so it is 11 blocks wide, not a
        // sphere.
        AABB box = new AABB(centre).m_82400_(FARM_RADIUS);
        List<Animal> animals = level.m_6443_(Animal.class, box, LivingEntity::m_6084_);
        int touched = 0;
        for (Animal animal : animals) {
            // At most two animals change per pass. Failed rolls and age-zero animals do not count
            // toward the limit.
            if (touched >= FARM_ANIMAL_LIMIT) {
                break;
            }
            if (random.m_188500_() >= chance) {
                continue;
            }
            int age = animal.m_146764_();
            if (age < 0) {
                // Child: age toward 0 (adulthood).
                animal.m_146762_(Math.min(0, age + FARM_AGE_STEP));
                touched++;
            } else if (age > 0) {
                // Adult on breeding cooldown: shorten it.
                animal.m_146762_(Math.max(0, age - FARM_AGE_STEP));
                touched++;
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Pisces — a chance to pull up a duplicate of the catch.
    // ---------------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().m_5776_()) {
            return;
        }
        // Held Pisces only; the windfall comes more often in season.
        if (!AstrologySightings.hasSign(player, ZodiacSign.PISCES)) {
            return;
        }
        boolean inSeason = ZodiacSign.current(StarChart.day(player.m_9236_())) == ZodiacSign.PISCES;
        // The chance is 50% in season and 25% otherwise, rolled once for the whole catch.
        double chance = inSeason ? 0.5 : 0.25;
        if (player.m_217043_().m_188500_() >= chance) {
            return;
        }
        // Copy each caught stack and fling the copy from the hook toward the player.
        FishingHook hook = event.getHookEntity();
        Level level = hook.m_9236_();
        for (ItemStack drop : event.getDrops()) {
            // Empty stacks get no copy.
            if (drop.m_41619_()) {
                continue;
            }
            ItemEntity extra = new ItemEntity(level, hook.m_20185_(), hook.m_20186_(), hook.m_20189_(),
                    drop.m_41777_());
            double dx = player.m_20185_() - hook.m_20185_();
            double dy = player.m_20186_() - hook.m_20186_();
            double dz = player.m_20189_() - hook.m_20189_();
            // The motion is 10% of the hook-to-player offset, plus a lift of the fourth root of
            // the distance times 0.08. For example, a distance of 16 adds 2 × 0.08 = 0.16 upward.
            extra.m_20334_(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08,
                    dz * 0.1);
            level.m_7967_(extra);
        }
    }

}
