package com.example.goetyastrology.client;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.example.goetyastrology.astrology.MercuryFocusMenu;
import com.example.goetyastrology.astrology.MercuryLibrary;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;

/**
 * The mercury focus screen: an input slot at the top, the player's mercury library as a
 * 9-wide × 4-tall shelf of effects and brews read from {@link ClientMercuryLibrary}, then
 * the player's inventory and hotbar.
 *
 * <p>Left-clicking a shelf entry sends its index to the server as a menu button click;
 * up to three entries can be selected.
 *
 * <p>The panel is drawn as flat rectangles (a dark border, a grey panel, sunken slot
 * wells) rather than a texture.
 */
public class MercuryFocusScreen extends AbstractContainerScreen<MercuryFocusMenu> {

    private static final int PANEL = 0xFFC6C6C6;    // the wall behind everything (MC dialog grey)
    private static final int BORDER = 0xFF373737;   // hard outer edge of the panel, and slot holes
    private static final int SLOT_LIP = 0xFF8B8B8B; // the lighter rim around a slot well
    private static final int SLOT_HOLE = BORDER;
    private static final int SELECTED_FRAME = 0xFFF4C542; // gold frame on a selected entry
    private static final int SELECTED_WASH = 0x55F4C542;  // a translucent gold wash over selected icons

    // The library shelf: 9 wide × 4 tall, 18px cells.
    private static final int GRID_X = 8, GRID_Y = 52, COLS = 9, ROWS = 4, CELL = 18;

    public MercuryFocusScreen(MercuryFocusMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // A 176×222 panel: the shelf ends at 52 + 4 × 18 = 124, the player grid starts at 140, and
        // the hotbar wells at 198 end at 214.
        this.f_97726_ = 176;
        this.f_97727_ = 222;
        // 222 − 94 = 128, so the label sits 12px above the player grid at y 140.
        this.f_97731_ = f_97727_ - 94; // "Inventory" sits above the player grid
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Drawn after the call to super so the shelf tooltip lands on top of what super draws.
        renderEffectTooltip(graphics, mouseX, mouseY);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        // The rect one pixel outside the edge gives the panel a dark outline.
        graphics.m_280509_(x - 1, y - 1, x + f_97726_ + 1, y + f_97727_ + 1, BORDER);
        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, PANEL);

        // The input slot's well.
        bevelSlot(graphics, x + 8, y + 18);

        // The mercury shelf: 9 × 4 wells, each showing an effect icon or a brew swatch,
        // washed and framed when selected.
        var shelf = ClientMercuryLibrary.get();
        // Entries past the 36th are neither drawn nor hit-tested. iconAt uses the same cap and the
        // same cell maths, and the two must stay in step.
        for (int i = 0; i < shelf.size() && i < COLS * ROWS; i++) {
            // Cell i sits at column i % 9, row i / 9. For example, i = 10 gives column 1, row 1,
            // an offset of (26, 70) from the panel corner.
            int cx = x + GRID_X + (i % COLS) * CELL;
            int cy = y + GRID_Y + (i / COLS) * CELL;
            bevelSlot(graphics, cx, cy);
            var entry = shelf.get(i);
            if (entry.effect != null) {
                TextureAtlasSprite sprite = Minecraft.m_91087_().m_91306_().m_118732_(entry.effect.m_19544_());
                graphics.m_280159_(cx, cy, 0, 16, 16, sprite);
            } else if (entry.brew != null) {
                // a brew: a swatch in its effect's colour
                int col = 0xFF000000 | entry.brew.getEffect().getColor();
                graphics.m_280509_(cx + 2, cy + 2, cx + 14, cy + 14, col);
                graphics.m_280509_(cx + 4, cy + 3, cx + 12, cy + 5, 0x66FFFFFF); // a glint on the swatch
            }
            if (entry.selected) {
                // The wash covers only the 16×16 hole. The frame sits one pixel outside it, over
                // the lip.
                graphics.m_280509_(cx, cy, cx + 16, cy + 16, SELECTED_WASH);
                frame(graphics, cx - 1, cy - 1, cx + 17, cy + 17, SELECTED_FRAME);
            }
        }

        // Inventory (3 rows) + hotbar (1 row).
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                bevelSlot(graphics, x + 8 + c * 18, y + 140 + r * 18);
            }
        }
        for (int c = 0; c < 9; c++) {
            bevelSlot(graphics, x + 8 + c * 18, y + 198);
        }
    }

    /** A slot well at (sx, sy): a lighter rim around a dark hole. */
    private static void bevelSlot(GuiGraphics graphics, int sx, int sy) {
        // Lip first, then the hole over it: the 18×18 lip minus the 16×16 hole leaves a 1px rim.
        // Swapping the order would hide the hole.
        graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, SLOT_LIP);
        graphics.m_280509_(sx, sy, sx + 16, sy + 16, SLOT_HOLE);
    }

    /** A thin rectangle outline (no fill) — used to ring a selected shelf well. */
    private static void frame(GuiGraphics graphics, int x0, int y0, int x1, int y1, int color) {
        // Four 1px strips. The corners are painted twice, which only shows with a translucent
        // colour.
        graphics.m_280509_(x0, y0, x1, y0 + 1, color);
        graphics.m_280509_(x0, y1 - 1, x1, y1, color);
        graphics.m_280509_(x0, y0, x0 + 1, y1, color);
        graphics.m_280509_(x1 - 1, y0, x1, y1, color);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x372410, false);
        // At (30, 23), to the right of the input well at (8, 18).
        graphics.m_280614_(f_96547_, Component.m_237115_("screen.goety_astrology.mercury_focus.input"),
                30, 23, 0x555555, false);
        int picked = selectedCount();
        graphics.m_280614_(f_96547_, Component.m_237110_(
                "screen.goety_astrology.mercury_focus.selected", picked, MercuryLibrary.MAX_SELECTED),
                8, 41, 0x372410, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x372410, false);
    }

    /**
     * Tooltip for the hovered shelf well: the effect's or brew's localized name (with a
     * roman-numeral amplifier and its duration) and a select/unselect hint.
     */
    private void renderEffectTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        int i = iconAt(mouseX, mouseY);
        if (i < 0) {
            return;
        }
        // iconAt returns only indices below the list's size, so this get stays in range unless the
        // list shrinks between the two reads.
        MercuryLibrary.Entry entry = ClientMercuryLibrary.get().get(i);
        var lines = new ArrayList<Component>();
        if (entry.effect != null) {
            lines.add(describe(entry.effect));
        } else if (entry.brew != null) {
            lines.add(describe(entry.brew));
        }
        // A selected entry always offers unselect, even when three are picked. Otherwise a count
        // of three switches to the full hint.
        String hint = entry.selected ? "screen.goety_astrology.mercury_focus.unselect_hint"
                : (selectedCount() >= MercuryLibrary.MAX_SELECTED
                ? "screen.goety_astrology.mercury_focus.full_hint"
                : "screen.goety_astrology.mercury_focus.select_hint");
        lines.add(Component.m_237115_(hint));
        graphics.m_280666_(f_96547_, lines, mouseX, mouseY);
    }

    /**
     * Left-click on a shelf well sends its index to the server as a menu button click.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int i = iconAt((int) mouseX, (int) mouseY);
            // The index is sent whatever the selected count; the three-entry limit is only
            // displayed here.
            if (i >= 0 && f_96541_ != null && f_96541_.f_91072_ != null) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, i);
                f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                // Returning here keeps the click from also reaching super.
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        ClientMercuryLibrary.clear();
    }

    /** Index of the shelf well under (mx, my), or -1 if the cursor is over none. */
    private int iconAt(int mx, int my) {
        // Only the 16×16 hole counts: the rim and the 2px gap between wells return -1. Upper
        // bounds are exclusive, so x = cx + 16 already misses.
        int n = Math.min(ClientMercuryLibrary.get().size(), COLS * ROWS);
        for (int i = 0; i < n; i++) {
            int cx = f_97735_ + GRID_X + (i % COLS) * CELL;
            int cy = f_97736_ + GRID_Y + (i / COLS) * CELL;
            if (mx >= cx && mx < cx + 16 && my >= cy && my < cy + 16) {
                return i;
            }
        }
        return -1;
    }

    private static int selectedCount() {
        int picked = 0;
        // Counts every entry, including any past the 36 that are shown.
        for (MercuryLibrary.Entry e : ClientMercuryLibrary.get()) {
            if (e.selected) {
                picked++;
            }
        }
        return picked;
    }

    /** Localized name + amplifier (Minecraft-style roman numeral) + duration, e.g. "Speed II (2:30)". */
    private static Component describe(MobEffectInstance e) {
        MutableComponent name = e.m_19544_().m_19482_().m_6881_();
        // Amplifier 0 shows no numeral. Amplifier 1 shows "II", as the level is amplifier + 1.
        if (e.m_19564_() > 0) {
            name.m_130946_(" ").m_130946_(roman(e.m_19564_() + 1));
        }
        // The duration is left off when the effect's m_8093_ check is true or when 20 ticks or
        // fewer remain.
        if (!e.m_19544_().m_8093_() && e.m_19557_() > 20) {
            name.m_7220_(Component.m_237113_(" (" + formatDuration(e.m_19557_()) + ")"));
        }
        return name;
    }

    /** The same line for a brew: its name, amplifier and duration. */
    private static Component describe(BrewEffectInstance b) {
        MutableComponent name = b.getName().m_6881_();
        if (b.getAmplifier() > 0) {
            name.m_130946_(" ").m_130946_(roman(b.getAmplifier() + 1));
        }
        if (b.getDuration() > 20) {
            name.m_7220_(Component.m_237113_(" (" + formatDuration(b.getDuration()) + ")"));
        }
        return name;
    }

    private static String formatDuration(int ticks) {
        // Whole seconds only: 3000 ticks → 150 s → "2:30", and 59 ticks → "0:02". Minutes are not
        // capped, so 72000 ticks gives "60:00".
        int seconds = ticks / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static String roman(int n) {
        // Index 0 is empty. Levels 1–10 get numerals, and anything else, negatives included,
        // prints as a plain number, e.g. 11 → "11".
        String[] numerals = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        return (n >= 0 && n < numerals.length) ? numerals[n] : Integer.toString(n);
    }
}
