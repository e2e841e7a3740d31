// Stand-in for Goety's BlackWolf: a wolf servant with its own entity type and attributes.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class BlackWolf extends Owned {
    public static final EntityType<BlackWolf> TYPE = EntityType.Builder.m_20704_(BlackWolf::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 0.85F).m_20712_("goety:black_wolf");

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("goety", "black_wolf"), TYPE);
        DefaultAttributes.register(TYPE, setCustomAttributes().m_22265_());
    }

    public BlackWolf(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 4.0D);
    }
}
