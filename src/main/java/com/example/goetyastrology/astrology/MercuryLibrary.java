package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.effects.brew.PotionBrewEffect;
import com.Polarice3.Goety.utils.BrewUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;

/**
 * The Mercury Focus's library, stored in the focus's NBT as a "MercuryLearned" list of entries.
 * Learning from a potion or Goety brew adds each effect it carries; an effect already known is
 * replaced only by a stronger one (higher amplifier, then longer duration), keeping its selection.
 * Entries hold either a vanilla effect or, for brews with no vanilla mirror, a Goety
 * BrewEffectInstance.
 */
public final class MercuryLibrary {

    public static final String TAG_LEARNED = "MercuryLearned";
    /**
     * Key inside each entry, not on the focus itself.
     */
    private static final String TAG_SELECTED = "Selected";
    /** At most three learned entries can be selected at once. */
    public static final int MAX_SELECTED = 3;

    private MercuryLibrary() {
    }

    /** One learned entry: exactly one of effect and brew is non-null. */
    public static final class Entry {
        public final MobEffectInstance effect;
        public final BrewEffectInstance brew;
        public final boolean selected;

        public Entry(MobEffectInstance effect, boolean selected) {
            this(effect, null, selected);
        }

        public Entry(MobEffectInstance effect,
                     BrewEffectInstance brew,
                     boolean selected) {
            this.effect = effect;
            this.brew = brew;
            this.selected = selected;
        }
    }

    /** The learned entries in stored order. */
    public static List<Entry> learned(ItemStack stack) {
        List<Entry> out = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag or no list yields an empty library.
        if (tag == null || !tag.m_128425_(TAG_LEARNED, 9)) return out;
        ListTag list = tag.m_128437_(TAG_LEARNED, 10);
        for (int i = 0; i < list.size(); i++) {
            Entry entry = readEntry(list.m_128728_(i));
            // Unreadable entries are left out, so indexes used by toggle count only readable
            // entries, and the next write drops the rest from storage.
            if (entry != null) out.add(entry);
        }
        return out;
    }

    private static Entry readEntry(CompoundTag entry) {
        boolean selected = entry.m_128471_(TAG_SELECTED);
        // a brew entry nests a Brew compound; a potion entry nests a Mob compound or is the effect itself
        if (entry.m_128425_("Brew", 10)) {
            BrewEffectInstance brew = BrewEffectInstance.load(entry.m_128469_("Brew"));
            return brew != null ? new Entry(null, brew, selected) : null;
        }
        MobEffectInstance effect = MobEffectInstance.m_19560_(
                entry.m_128425_("Mob", 10) ? entry.m_128469_("Mob") : entry);
        return effect != null ? new Entry(effect, selected) : null;
    }

    /** Copies of the selected vanilla effects, at most MAX_SELECTED. */
    public static List<MobEffectInstance> selected(ItemStack stack) {
        List<MobEffectInstance> out = new ArrayList<>(MAX_SELECTED);
        for (Entry entry : learned(stack)) {
            // The cap is counted separately for effects and for brews.
            if (entry.selected && entry.effect != null && out.size() < MAX_SELECTED) {
                out.add(new MobEffectInstance(entry.effect));
            }
        }
        return out;
    }

    /** Copies of the selected Goety brew effects, at most MAX_SELECTED. */
    public static List<BrewEffectInstance> selectedBrews(
            ItemStack stack) {
        List<BrewEffectInstance> out = new ArrayList<>(MAX_SELECTED);
        for (Entry entry : learned(stack)) {
            if (entry.selected && entry.brew != null && out.size() < MAX_SELECTED) {
                out.add(new BrewEffectInstance(entry.brew));
            }
        }
        return out;
    }

    /** The number of selected entries of both kinds. */
    public static int selectedCount(ItemStack stack) {
        int count = 0;
        for (Entry entry : learned(stack)) {
            if (entry.selected) count++;
        }
        return count;
    }

    /** Whether the stack carries any potion or Goety brew effect to learn. */
    public static boolean isLearnable(ItemStack stack) {
        return !extract(stack).isEmpty();
    }

    /**
     * Learns every effect of a vessel. Returns whether anything changed. A known effect is
     * replaced only when the new one is stronger (higher amplifier, then longer duration); the
     * entry keeps its selection. Potions match potions and brews match brews.
     */
    public static boolean learn(ItemStack focus, ItemStack vessel) {
        List<Entry> incoming = extract(vessel);
        // Nothing learnable means no write and false.
        if (incoming.isEmpty()) return false;
        List<Entry> shelf = learned(focus);
        boolean changed = false;
        for (Entry fresh : incoming) {
            // Fresh entries join the shelf as they come, so a vessel carrying the same effect
            // twice keeps only the stronger copy.
            int at = indexOf(shelf, fresh);
            if (at < 0) {
                // New entries go at the end, unselected.
                shelf.add(fresh);
                changed = true;
            } else if (stronger(fresh, shelf.get(at))) {
                shelf.set(at, new Entry(fresh.effect, fresh.brew, shelf.get(at).selected));
                changed = true;
            }
        }
        if (changed) write(focus, shelf);
        return changed;
    }

    /** Toggles an entry's selection by index; false when the index is out of range or
     *  MAX_SELECTED entries are already selected. */
    public static boolean toggle(ItemStack focus, int index) {
        List<Entry> shelf = learned(focus);
        // An out-of-range index writes nothing.
        if (index < 0 || index >= shelf.size()) return false;
        Entry entry = shelf.get(index);
        if (entry.selected) {
            shelf.set(index, new Entry(entry.effect, entry.brew, false));
        } else {
            // The cap counts both kinds together; deselecting is always allowed.
            if (countSelected(shelf) >= MAX_SELECTED) return false;
            shelf.set(index, new Entry(entry.effect, entry.brew, true));
        }
        write(focus, shelf);
        return true;
    }

    /** Every effect the vessel carries: vanilla potion effects are copied; a Goety brew with a
     *  vanilla mirror yields that vanilla effect, any other brew yields a copy of its instance. */
    private static List<Entry> extract(ItemStack vessel) {
        List<Entry> out = new ArrayList<>();
        if (vessel.m_41619_()) return out;
        for (MobEffectInstance carried : PotionUtils.m_43547_(vessel)) {
            out.add(new Entry(new MobEffectInstance(carried), false));
        }
        for (BrewEffectInstance instance :
                BrewUtils.getBrewEffects(vessel)) {
            if (instance.getEffect() instanceof
                    PotionBrewEffect brew
                    && brew.mobEffect != null) {
                // a mirrored brew is learned as its vanilla effect
                out.add(new Entry(new MobEffectInstance(brew.mobEffect,
                        instance.getDuration(), instance.getAmplifier()), false));
            } else {
                // any other brew keeps its full instance
                out.add(new Entry(null, new BrewEffectInstance(instance),
                        false));
            }
        }
        return out;
    }

    /**
     * Potions match by effect and brews by effect ID; a potion entry never matches a brew entry.
     */
    private static int indexOf(List<Entry> shelf, Entry fresh) {
        for (int i = 0; i < shelf.size(); i++) {
            Entry known = shelf.get(i);
            if (fresh.effect != null) {
                if (known.effect != null
                        && known.effect.m_19544_() == fresh.effect.m_19544_()) return i;
            } else if (known.brew != null && fresh.brew != null
                    && known.brew.getEffect().getEffectID()
                            .equals(fresh.brew.getEffect().getEffectID())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean stronger(Entry fresh, Entry known) {
        if (fresh.effect != null && known.effect != null) {
            // Equal amplifier and duration are not stronger, so learning the same potion again
            // changes nothing.
            if (fresh.effect.m_19564_() != known.effect.m_19564_()) {
                return fresh.effect.m_19564_() > known.effect.m_19564_();
            }
            return fresh.effect.m_19557_() > known.effect.m_19557_();
        }
        if (fresh.brew != null && known.brew != null) {
            if (fresh.brew.getAmplifier() != known.brew.getAmplifier()) {
                return fresh.brew.getAmplifier() > known.brew.getAmplifier();
            }
            return fresh.brew.getDuration() > known.brew.getDuration();
        }
        // An effect and a brew are never compared as stronger.
        return false;
    }

    private static int countSelected(List<Entry> shelf) {
        int count = 0;
        for (Entry entry : shelf) {
            if (entry.selected) count++;
        }
        return count;
    }

    private static void write(ItemStack focus, List<Entry> shelf) {
        // An empty shelf removes the key rather than storing an empty list; a stack with no tag is
        // left untouched.
        if (shelf.isEmpty()) {
            CompoundTag tag = focus.m_41783_();
            if (tag != null) tag.m_128473_(TAG_LEARNED);
            return;
        }
        ListTag list = new ListTag();
        for (Entry entry : shelf) {
            CompoundTag saved = new CompoundTag();
            // a potion entry nests the vanilla effect; a brew entry nests the brew instance
            if (entry.effect != null) {
                saved.m_128365_("Mob", entry.effect.m_19555_(new CompoundTag()));
            } else if (entry.brew != null) {
                saved.m_128365_("Brew", entry.brew.save(new CompoundTag()));
            }
            saved.m_128379_(TAG_SELECTED, entry.selected);
            list.add(saved);
        }
        focus.m_41784_().m_128365_(TAG_LEARNED, list);
    }
}
