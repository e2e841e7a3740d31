/*
 * Defines a larger, tougher variant of the BlackWolf ally that counts as a star servant. It reuses
 * BlackWolf's attributes with four values raised and scales its hitbox by 1.5 in every pose.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.ally.BlackWolf;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.example.goetyastrology.ModMobType;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class SiriusWolf extends BlackWolf {
    public static final float SCALE = 1.5f;

    public SiriusWolf(EntityType<? extends Owned> type, Level world) {
        super((EntityType) type, world);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Overrides max health, attack damage, knockback resistance and movement speed on top of
        // BlackWolf's attributes.
        return BlackWolf.setCustomAttributes()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22279_, 0.35D);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Every pose's box is scaled, so a 0.6-wide box becomes 0.9 wide.
        return super.m_6972_(pose).m_20388_(SCALE);
    }

    @Override
    public MobType m_6336_() {
        return ModMobType.STAR_SERVANT;
    }
}
