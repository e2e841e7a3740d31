// Stand-in for Minecraft's StringTag: a string tag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public byte m_7060_() { return TAG_STRING; }
    public Tag m_6426_() { return this; }
    public String m_7916_() { return value; }
}
