// Stand-in for Goety's MagicFocus: an item that carries one spell for a wand.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;
import net.minecraft.world.item.Item;

public class MagicFocus extends Item {
    private final ISpell spell;

    public MagicFocus(ISpell spell) {
        super(new Item.Properties().m_41487_(1));
        this.spell = spell;
    }

    public ISpell getSpell() {
        return spell;
    }
}
