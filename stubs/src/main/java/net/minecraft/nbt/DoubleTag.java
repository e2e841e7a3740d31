// Stand-in for Minecraft's DoubleTag: a double tag.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    public DoubleTag(double value) { super(6, value); }
}
