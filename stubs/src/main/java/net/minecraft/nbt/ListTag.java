// Stand-in for Minecraft's ListTag: a list of tags that all share one type id.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public byte m_7060_() { return TAG_LIST; }
    public byte m_7264_() { return type; }
    public String m_7916_() { return toString(); }
    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    /**
     * The element type stays after the last removal, unlike Minecraft, which resets it to 0 when
     * the list empties.
     */
    @Override public Tag remove(int index) { return list.remove(index); }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.m_6426_());
        return copy;
    }

    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    private Tag check(Tag tag) {
        if (list.isEmpty()) type = 0;
        if (type != 0 && type != tag.m_7060_()) throw new UnsupportedOperationException("Adding tag of type " + tag.m_7060_() + " to a list of " + type);
        type = tag.m_7060_();
        return tag;
    }

    @Override public Tag set(int index, Tag tag) { return list.set(index, check(tag)); }
    @Override public void add(int index, Tag tag) { list.add(index, check(tag)); }
}
