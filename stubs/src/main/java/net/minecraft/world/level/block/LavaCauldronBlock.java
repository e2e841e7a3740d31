// Stand-in for Minecraft's LavaCauldronBlock: a plain block the rituals look for.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class LavaCauldronBlock extends Block {
    public LavaCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
