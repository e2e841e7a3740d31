// Stand-in for Goety's SpellType: an extensible set of spell schools (a class, since enums cannot grow at run time).
package com.Polarice3.Goety.api.magic;

public final class SpellType {
    public static final SpellType NONE = create("NONE", "none");
    public static final SpellType WILD = create("WILD", "wild");
    private final String name;
    private final String translationPart;

    private SpellType(String name, String translationPart) {
        this.name = name;
        this.translationPart = translationPart;
    }

    public static SpellType create(String name, String translationPart) {
        return new SpellType(name, translationPart);
    }
}
