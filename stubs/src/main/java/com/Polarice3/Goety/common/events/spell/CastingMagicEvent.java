// Stand-in for Goety's CastingMagicEvent: posted every tick a wand keeps casting; listeners may swap the spell or cancel.
package com.Polarice3.Goety.common.events.spell;

import com.Polarice3.Goety.api.magic.ISpell;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class CastingMagicEvent extends Event {
    private final LivingEntity entity;
    private ISpell spell;

    public CastingMagicEvent(LivingEntity entity, ISpell spell) {
        this.entity = entity;
        this.spell = spell;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ISpell getSpell() {
        return spell;
    }

    public void setSpell(ISpell spell) {
        this.spell = spell;
    }
}
