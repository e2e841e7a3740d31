/*
 * Declares the mod's items in one DeferredRegister, each built by a supplier that runs when the
 * item registry fills. The staff and the three focuses wire in spells, and the star crystal places
 * the crop block from ModBlocks. ModCreativeTabs lists the whole register in the order the entries
 * were added.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.example.goetyastrology.astrology.AstralTelescopeItem;
import com.example.goetyastrology.astrology.ModSpellTypes;
import com.example.goetyastrology.astrology.StarlightSpell;
import com.example.goetyastrology.astrology.WhiteHoleSpell;
import com.example.goetyastrology.taisui.TaisuiArmorItem;
import com.example.goetyastrology.astrology.MercuryFocusItem;
import com.example.goetyastrology.astrology.SunFlareSpell;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's items. */
public final class ModItems {
    /**
     * Private so the class holds only its static registrations.
     */
    private ModItems() {}

    /**
     * This register is shared: ModBlocks adds the focus lens block item to it when that class
     * initializes, so its entries come from both classes.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, GoetyAstrology.MODID);

    /**
     * Stacks to one and casts Starcalling, the same school AstrologyEverChargeSpell reports. The
     * creative tab also uses it as its icon.
     */
    public static final RegistryObject<Item> STARCALLER_STAFF = ITEMS.register("starcaller_staff",
            () -> new StarlightStaffItem(new Item.Properties().m_41487_(1), 5.0, -2.4, ModSpellTypes.STARCALLING));

    public static final RegistryObject<Item> TYR_EDGE = ITEMS.register("tyr_edge", () -> new TyrEdgeItem(new Item.Properties()));
    /**
     * Stacks to one; using it records sightings on the server.
     */
    public static final RegistryObject<Item> ASTRAL_TELESCOPE = ITEMS.register("astral_telescope",
            () -> new AstralTelescopeItem(new Item.Properties().m_41487_(1)));
    /** The star crystal is also the seed of its crop, planted on a face of budding amethyst. */
    public static final RegistryObject<Item> STAR_CRYSTAL = ITEMS.register("star_crystal",
            () -> new ItemNameBlockItem(ModBlocks.STAR_CRYSTAL_CROP.get(), new Item.Properties()));
    /**
     * A plain material item with no behaviour of its own.
     */
    public static final RegistryObject<Item> STARBOUND_INGOT = ITEMS.register("starbound_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> STARBOUND_PICKAXE = ITEMS.register("starbound_pickaxe",
            () -> new StarboundGear.Pickaxe(new Item.Properties()));
    public static final RegistryObject<Item> STARBOUND_AXE = ITEMS.register("starbound_axe",
            () -> new StarboundGear.Axe(new Item.Properties()));
    public static final RegistryObject<Item> STARBOUND_SHOVEL = ITEMS.register("starbound_shovel",
            () -> new StarboundGear.Shovel(new Item.Properties()));
    public static final RegistryObject<Item> STARBOUND_SWORD = ITEMS.register("starbound_sword",
            () -> new StarboundGear.Sword(new Item.Properties()));
    /**
     * Each focus wraps its own spell instance, created when the item is constructed during
     * registration.
     */
    public static final RegistryObject<Item> STARLIGHT_FOCUS = ITEMS.register("starlight_focus",
            () -> new MagicFocus(new StarlightSpell()));
    public static final RegistryObject<Item> WHITE_HOLE_FOCUS = ITEMS.register("white_hole_focus",
            () -> new MagicFocus(new WhiteHoleSpell()));
    public static final RegistryObject<Item> FALLING_STAR_SHARD = ITEMS.register("falling_star_shard",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TAISUI_CHESTPLATE = ITEMS.register("taisui_chestplate",
            () -> new TaisuiArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    /**
     * MercuryFocusItem's no-argument constructor serves as the supplier, so that class chooses its
     * own item properties.
     */
    public static final RegistryObject<Item> MERCURY_FOCUS = ITEMS.register("mercury_focus", MercuryFocusItem::new);
    /**
     * Built like the starlight and white hole focuses, around a new SunFlareSpell.
     */
    public static final RegistryObject<Item> SUN_FLARE_FOCUS = ITEMS.register("sun_flare_focus",
            () -> new MagicFocus(new SunFlareSpell()));
}
