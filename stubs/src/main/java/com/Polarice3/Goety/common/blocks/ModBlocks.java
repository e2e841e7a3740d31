// Stand-in for Goety's ModBlocks: the Goety blocks the mod names, each with its block item, under goety:<name>.
package com.Polarice3.Goety.common.blocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final RegistryObject<Block> HAUNTED_GLASS = block("haunted_glass", new Block(BlockBehaviour.Properties.m_284310_().m_60955_()));

    private ModBlocks() {
    }

    private static RegistryObject<Block> block(String name, Block block) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.BLOCKS.register(id, block);
        ForgeRegistries.ITEMS.register(id, new BlockItem(block, new Item.Properties()));
        return RegistryObject.create(id, ForgeRegistries.BLOCKS);
    }
}
