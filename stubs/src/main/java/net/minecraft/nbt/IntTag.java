// Stand-in for Minecraft's IntTag: a int tag.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    public IntTag(int value) { super(3, value); }
}
