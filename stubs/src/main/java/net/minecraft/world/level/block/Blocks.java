// Stand-in for Minecraft's Blocks: the vanilla blocks the stand-in needs, registered as minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_152490_ = register("amethyst_block", new Block(Properties.m_284310_().m_60978_(1.5F)));
    public static final Block f_152491_ = register("budding_amethyst", new Block(Properties.m_284310_().m_60978_(1.5F).m_60977_()));
    /**
     * The anvil is a plain Block in this stub, so it has no facing and does not fall, unlike
     * Minecraft's AnvilBlock.
     */
    public static final Block f_50322_ = register("anvil", new Block(Properties.m_284310_().m_60913_(5.0F, 1200.0F).m_60955_()).tagged(BlockTags.f_13033_));
    public static final Block f_50625_ = register("smithing_table", new SmithingTableBlock(Properties.m_284310_().m_60978_(2.5F)));
    public static final Block f_152477_ = register("lava_cauldron", new LavaCauldronBlock(Properties.m_284310_().m_60978_(2.0F).m_60955_()));
    public static final Block f_50092_ = register("wheat", new CropBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_()));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
