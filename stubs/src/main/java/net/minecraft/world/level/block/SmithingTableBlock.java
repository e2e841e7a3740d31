// Stand-in for Minecraft's SmithingTableBlock: a plain block the rituals look for.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SmithingTableBlock extends Block {
    public SmithingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
