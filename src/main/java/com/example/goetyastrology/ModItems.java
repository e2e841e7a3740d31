package com.example.goetyastrology;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.example.goetyastrology.astrology.ModSpellTypes;
import com.example.goetyastrology.astrology.StarlightSpell;
import com.example.goetyastrology.astrology.WhiteHoleSpell;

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

    public static final RegistryObject<Item> STARLIGHT_FOCUS = ITEMS.register("starlight_focus",
            () -> new MagicFocus(new StarlightSpell()));
    public static final RegistryObject<Item> WHITE_HOLE_FOCUS = ITEMS.register("white_hole_focus",
            () -> new MagicFocus(new WhiteHoleSpell()));
}
