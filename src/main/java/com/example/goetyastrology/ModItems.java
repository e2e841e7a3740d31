package com.example.goetyastrology;

import com.example.goetyastrology.astrology.ModSpellTypes;
import com.example.goetyastrology.taisui.TaisuiArmorItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's items. */
public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, GoetyAstrology.MODID);

    public static final RegistryObject<Item> STARCALLER_STAFF = ITEMS.register("starcaller_staff",
            () -> new StarlightStaffItem(new Item.Properties().m_41487_(1), 5.0, -2.4, ModSpellTypes.STARCALLING));

    public static final RegistryObject<Item> TAISUI_CHESTPLATE = ITEMS.register("taisui_chestplate",
            () -> new TaisuiArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
}
