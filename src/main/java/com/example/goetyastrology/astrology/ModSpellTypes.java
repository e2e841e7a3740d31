/*
 * Holds the one Starcalling school that AstrologySpell reports for every spell built on it.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;

/** The addon's Goety school. */
public final class ModSpellTypes {
    private ModSpellTypes() {}

    public static final SpellType STARCALLING = SpellType.create("STARCALLING", "starcalling");
}
