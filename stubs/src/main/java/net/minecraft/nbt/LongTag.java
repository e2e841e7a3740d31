// Stand-in for Minecraft's LongTag: a long tag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    public LongTag(long value) { super(4, value); }
}
