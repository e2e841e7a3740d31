// Stand-in for Forge's ItemFishedEvent: a fishing rod reeled in these drops (cancelable).
package net.minecraftforge.event.entity.player;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemFishedEvent extends PlayerEvent {
    // A plain list stands in for NonNullList (the drops are only iterated).
    private final List<ItemStack> stacks = new ArrayList<>();
    private final FishingHook hook;
    private int rodDamage;

    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, FishingHook hook) {
        super((Player) hook.m_19749_());
        this.stacks.addAll(stacks);
        this.rodDamage = rodDamage;
        this.hook = hook;
    }

    public List<ItemStack> getDrops() { return stacks; }
    public FishingHook getHookEntity() { return hook; }
}
