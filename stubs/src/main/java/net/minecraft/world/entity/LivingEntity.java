// Stand-in for Minecraft's LivingEntity: health, hurt with invulnerability time and armour, effects, attributes, hands and armour slots.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected float f_20898_;
    public int f_20916_;
    public int f_20917_;
    public int f_20919_;
    public float f_20883_;
    public float f_20884_;
    public float f_20921_;
    public float f_20922_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        // Stand-in leniency: a type without registered attributes gets the plain living set instead of crashing.
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
    }

    // Forge adds its own living attributes to the set.
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_)
                .m_22266_(ForgeMod.SWIM_SPEED.get()).m_22266_(ForgeMod.STEP_HEIGHT_ADDITION.get());
    }

    // --- attributes ---
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    // --- health ---
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public void m_5634_(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }
    public boolean m_21224_() { return health <= 0.0F; }
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    public boolean m_6087_() { return !m_213877_(); }
    public MobType m_6336_() { return MobType.f_21640_; }
    public boolean m_5803_() { return false; }

    // As MC: within the second half of the invulnerability time only the part above the last hit lands.
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        f_19864_ = true;
        if (m_21224_()) m_6667_(source);
        return true;
    }

    // Armour reduction as MC's CombatRules, then health loss.
    protected void m_6475_(DamageSource source, float amount) {
        // Armour here reduces damage from every source, without armour wear, Resistance,
        // enchantment protection or absorption hearts, all of which Minecraft applies.
        float armor = (float) m_21133_(Attributes.f_22284_);
        float toughness = (float) m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float reduction = Math.max(armor * 0.2F, Math.min(20.0F, armor - amount / f));
        amount = amount * (1.0F - reduction / 25.0F);
        if (amount > 0.0F) m_21153_(m_21223_() - amount);
    }

    /**
     * Only the pose changes here; there are no drops, death events or kill credit as in Minecraft.
     */
    public void m_6667_(DamageSource source) {
        m_20124_(Pose.DYING);
    }

    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        f_20884_ = f_20883_;
        f_20922_ = f_20921_;
        if (!m_9236_().f_46443_) tickEffects();
        // Stand-in movement: motion is applied and damped; no gravity or block collision.
        Vec3 motion = m_20184_();
        if (motion.m_82556_() > 1.0E-7) {
            m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
            m_20256_(motion.m_82490_(0.6));
        }
        if (m_21224_() && ++f_20919_ >= 20) m_142687_(RemovalReason.KILLED);
    }

    public float m_21324_(float partialTick) { return f_20922_ + (f_20921_ - f_20922_) * partialTick; }

    // --- effects ---
    private void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next();
            if (!instance.m_19552_(this, () -> { })) {
                it.remove();
                instance.m_19544_().m_6386_(this, attributes, instance.m_19564_());
            }
        }
    }

    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    /**
     * No check is made that the entity can take the effect, whereas Minecraft refuses poison and
     * regeneration on undead and lets Forge events cancel it.
     */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            instance.m_19544_().m_6385_(this, attributes, instance.m_19564_());
            return true;
        }
        if (old.m_19558_(instance)) {
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    // --- hands and armour ---
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
}
