package com.example.goetyastrology;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.effects.brew.BrewEffect;
import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.example.goetyastrology.astrology.ModSpellTypes;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.fml.StandInLauncher;

/** Setup the tests share: a fresh stand-in world, test mobs, spawning, wands and what the player was told. */
public final class TestWorld {
    private TestWorld() {}

    /** A zombie-sized hostile mob that records every damage source that lands on it. */
    public static final class Foe extends PathfinderMob {
        public final List<DamageSource> hits = new ArrayList<>();

        Foe(EntityType<Foe> type, Level level) { super(type, level); }

        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            boolean landed = super.m_6469_(source, amount);
            if (landed) hits.add(source);
            return landed;
        }
    }

    public static final EntityType<Foe> ZOMBIE = EntityType.Builder.<Foe>m_20704_(Foe::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("zombie");
    /** A player-sized servant: an ally once its owner is set. */
    public static final EntityType<Owned> SERVANT = EntityType.Builder.<Owned>m_20704_(Owned::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.8F).m_20712_("servant");

    /**
     * Starts a fresh world; its player stands at (0.5, 64, 0.5) and looks along +z. Fine in a field initializer:
     * JUnit makes a new test instance, so a new world, for each test.
     */
    public static ServerPlayer start() {
        StandInLauncher.start();
        return StandInLauncher.player();
    }

    /** A dark dimension without skylight, like the nether. */
    public static ServerLevel nether() {
        return new ServerLevel(StandInLauncher.server(), Level.f_46429_, DimensionType.NETHER_STANDIN, 0L);
    }

    public static <T extends Entity> T add(Level level, EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level);
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        return e;
    }

    /** Spawns one on the fresh player's line of sight, at z. */
    public static <T extends Entity> T ahead(Level level, EntityType<T> type, double z) {
        return add(level, type, 0.5, 64.0, z);
    }

    public static <T> List<T> all(Level level, Class<T> type) {
        return level.allEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** A new Goety wand of the Starcalling school. */
    public static Item starcallingWand() {
        return new DarkWand(new Item.Properties(), ModSpellTypes.STARCALLING);
    }

    public static ItemStack wand(Item wandItem, ItemStack focus) {
        ItemStack wand = new ItemStack(wandItem);
        IWand.setFocus(wand, focus);
        return wand;
    }

    public static ItemStack wand(Item wandItem, Item focus) { return wand(wandItem, new ItemStack(focus)); }

    /** Puts the stack in the main hand and right-clicks with it, as the player would. */
    public static ItemStack use(ServerPlayer player, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        held.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        return held;
    }

    public static ItemStack potion(MobEffectInstance... effects) {
        return PotionUtils.m_43552_(new ItemStack(Items.f_42589_), List.of(effects));
    }

    /** A Goety brew whose every application runs applied. */
    public static BrewEffectInstance brew(Runnable applied) {
        return new BrewEffectInstance(new BrewEffect("test_brew", 0x446688) {
            @Override
            public void applyEffect(LivingEntity target, int amplifier, int duration) { applied.run(); }
        }, 100, 0);
    }

    /** The translation key of the player's last action-bar message. */
    public static String actionBarKey(ServerPlayer player) {
        return ((TranslatableContents) player.lastActionBar().m_214077_()).m_237508_();
    }

    /** The declared field, opened to be read or set. */
    public static Field open(Class<?> in, String name) throws NoSuchFieldException {
        Field f = in.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
