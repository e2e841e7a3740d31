// Stand-in for Goety's StartMagicEvent: posted when a wand starts casting; listeners may swap the spell or cancel.
package com.Polarice3.Goety.common.events.spell;

import com.Polarice3.Goety.api.magic.ISpell;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class StartMagicEvent extends LivingEvent {
    private ISpell spell;

    public StartMagicEvent(LivingEntity entity, ISpell spell) {
        super(entity);
        this.spell = spell;
    }

    public ISpell getSpell() { return spell; }
    public void setSpell(ISpell spell) { this.spell = spell; }
}
