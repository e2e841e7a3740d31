package com.example.goetyastrology.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/** Shows vanilla's item-activation overlay (the totem pop-up); the game renderer animates it. */
public final class ClientItemActivation {
    private ClientItemActivation() {}

    public static void show(ItemStack stack) {
        if (!stack.m_41619_()) Minecraft.m_91087_().f_91063_.m_109113_(stack);
    }
}
