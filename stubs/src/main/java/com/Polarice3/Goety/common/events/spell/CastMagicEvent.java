// Stand-in for Goety's CastMagicEvent: posted when a wand releases the spell; listeners may swap the spell or cancel.
package com.Polarice3.Goety.common.events.spell;

import com.Polarice3.Goety.api.magic.ISpell;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class CastMagicEvent extends LivingEvent {
    private ISpell spell;

    public CastMagicEvent(LivingEntity entity, ISpell spell) {
        super(entity);
        this.spell = spell;
    }

    public ISpell getSpell() { return spell; }
    public void setSpell(ISpell spell) { this.spell = spell; }
}
