/*
 * Registers the focus lens block, its block item and block entity type, and the star crystal crop.
 * Each entry is a supplier that Forge runs only when its registry fills. Blocks fill before items
 * and block entity types, so the lens item and the lens type can safely call FOCUS_LENS.get()
 * inside their suppliers.
 */
package com.example.goetyastrology;

import com.example.goetyastrology.astrology.StarCrystalCropBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's blocks, their block entity types and block items (in {@link ModItems#ITEMS}). */
public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, GoetyAstrology.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, GoetyAstrology.MODID);

    public static final RegistryObject<Block> FOCUS_LENS = BLOCKS.register("focus_lens",
            () -> new FocusLensBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60955_()));
    public static final RegistryObject<Item> FOCUS_LENS_ITEM = ModItems.ITEMS.register("focus_lens",
            () -> new BlockItem(FOCUS_LENS.get(), new Item.Properties()));
    /**
     * FocusLensBlockEntity's constructor reads this type back, and the builder binds it to
     * FOCUS_LENS alone. The null passed at build is the data-fixer type, which mod block entities
     * commonly leave out.
     */
    public static final RegistryObject<BlockEntityType<FocusLensBlockEntity>> FOCUS_LENS_ENTITY = BLOCK_ENTITIES.register("focus_lens",
            () -> BlockEntityType.Builder.m_155273_(FocusLensBlockEntity::new, FOCUS_LENS.get()).m_58966_(null));
    /** Grows on budding amethyst; planted with {@link ModItems#STAR_CRYSTAL}, which it also drops. */
    public static final RegistryObject<Block> STAR_CRYSTAL_CROP = BLOCKS.register("star_crystal_crop",
            () -> new StarCrystalCropBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60977_().m_60966_()));
}
