// Stand-in for Goety's DarkStaff: a wand that is also a melee weapon and has client extensions.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;
import java.util.function.Consumer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class DarkStaff extends DarkWand {
    public final double attackDamage;
    public final double attackSpeed;

    public DarkStaff(Item.Properties properties, double attackDamage, double attackSpeed, SpellType spellType) {
        super(properties, spellType);
        this.attackDamage = attackDamage;
        this.attackSpeed = attackSpeed;
    }

    // Goety's staff extension only sets arm pose and hand transform; the defaults stand in for them.
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
        });
    }
}
