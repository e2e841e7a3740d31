package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.ally.BearServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.example.goetyastrology.ModMobType;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * The Ursa Major Bear: a large bear servant. Everything except size, health, damage and
 * movement speed is unchanged from its parent {@link BearServant}.
 */
public class UrsaMajorBear extends BearServant {

    /** Hitbox scale. */
    public static final float SCALE = 1.4f;

    /**
     * The type is bounded by Owned to match the parent constructor.
     */
    public UrsaMajorBear(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /** The parent's attributes with raised health, damage and speed. */
    public static AttributeSupplier.Builder setCustomAttributes() {
        // Setting an attribute the parent already set replaces its base value. All other parent
        // attributes carry over.
        return BearServant.setCustomAttributes()
                .m_22268_(Attributes.f_22276_, 60.0)        // max health
                .m_22268_(Attributes.f_22281_, 10.0)        // attack damage
                .m_22268_(Attributes.f_22279_, 0.6);        // movement speed
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Width and height both grow by 1.4 in every pose, so the hitbox tracks the larger body.
        return super.m_6972_(pose).m_20388_(SCALE);
    }

    /** Uses the star-servant creature type. */
    @Override
    public MobType m_6336_() {
        return ModMobType.STAR_SERVANT;
    }
}
