/*
 * Builds the mod's single creative tab, with the starcaller staff as its icon.
 */
package com.example.goetyastrology;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** The mod's creative tab. */
public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    /**
     * The tab's icon and item list are suppliers that run after item registration, so their get()
     * calls find filled entries. Items that ModBlocks adds to ITEMS, such as the focus lens, are
     * listed too.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, GoetyAstrology.MODID);

    /** Lists every entry of ModItems.ITEMS, in registration order. */
    public static final RegistryObject<CreativeModeTab> LUNATIC_HALO_TAB = TABS.register("lunatic_halo", () -> CreativeModeTab.m_257815_()
            .m_257941_(Component.m_237115_("itemGroup.goety_astrology.lunatic_halo"))
            .m_257737_(() -> new ItemStack(ModItems.STARCALLER_STAFF.get()))
            .m_257501_((params, output) -> ModItems.ITEMS.getEntries().forEach(item -> output.m_246326_(item.get())))
            .m_257652_());
}
