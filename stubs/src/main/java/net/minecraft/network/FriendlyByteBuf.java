// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with reader/writer indices and MC's encodings.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private byte[] data;
    private int readerIndex, writerIndex;

    public FriendlyByteBuf() { this(new byte[0]); }

    // Stand-in: a buffer whose readable bytes are the given ones.
    public FriendlyByteBuf(byte[] bytes) {
        data = bytes.clone();
        writerIndex = bytes.length;
    }

    public int readableBytes() { return writerIndex - readerIndex; }
    public byte[] toByteArray() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    private ByteBuffer out(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        writerIndex += n;
        return ByteBuffer.wrap(data, writerIndex - n, n);
    }

    private ByteBuffer in(int n) {
        if (n > readableBytes()) throw new IndexOutOfBoundsException("need " + n + " bytes, " + readableBytes() + " left");
        readerIndex += n;
        return ByteBuffer.wrap(data, readerIndex - n, n);
    }

    public FriendlyByteBuf writeByte(int v) { out(1).put((byte) v); return this; }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public FriendlyByteBuf writeInt(int v) { out(4).putInt(v); return this; }
    public FriendlyByteBuf writeLong(long v) { out(8).putLong(v); return this; }
    public FriendlyByteBuf writeFloat(float v) { out(4).putFloat(v); return this; }
    public FriendlyByteBuf writeDouble(double v) { out(8).putDouble(v); return this; }
    public byte readByte() { return in(1).get(); }
    public boolean readBoolean() { return readByte() != 0; }
    public int readInt() { return in(4).getInt(); }
    public long readLong() { return in(8).getLong(); }
    public float readFloat() { return in(4).getFloat(); }
    public double readDouble() { return in(8).getDouble(); }

    public FriendlyByteBuf m_130130_(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) writeByte(v & 0x7F | 0x80);
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130070_(String s) {
        // No length check, unlike Minecraft, which throws an EncoderException for strings over
        // 32767 characters.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        out(bytes.length).put(bytes);
        return this;
    }

    public String m_130277_() {
        // Unchecked length: Minecraft throws a DecoderException when it is negative or above three
        // times 32767 bytes.
        byte[] bytes = new byte[m_130242_()];
        in(bytes.length).get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    // NBT goes as type id then payload (like NbtIo); a null compound is a lone 0.
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return writeByte(0);
        // Not Minecraft's byte layout: NBT strings there carry two-byte lengths in modified UTF-8,
        // not VarInt-prefixed UTF-8, and list sizes are four-byte ints.
        writeByte(Tag.TAG_COMPOUND);
        writePayload(tag);
        return this;
    }

    public CompoundTag m_130260_() {
        // No size limit, unlike Minecraft, which caps network NBT reads at 2097152 bytes.
        byte id = readByte();
        return id == 0 ? null : (CompoundTag) readPayload(id);
    }

    private void writePayload(Tag tag) {
        if (tag instanceof CompoundTag c) {
            for (String key : c.m_128431_()) {
                writeByte(c.m_128423_(key).m_7060_()).m_130070_(key).writePayload(c.m_128423_(key));
            }
            writeByte(0);
        } else if (tag instanceof ListTag l) {
            writeByte(l.m_7264_()).m_130130_(l.size());
            l.forEach(this::writePayload);
        } else if (tag instanceof NumericTag n) {
            switch (n.m_7060_()) {
                case Tag.TAG_BYTE -> writeByte(n.m_7063_());
                case Tag.TAG_INT -> writeInt(n.m_7047_());
                case Tag.TAG_LONG -> writeLong(n.m_7046_());
                case Tag.TAG_FLOAT -> writeFloat(n.m_7057_());
                default -> writeDouble(n.m_7061_());
            }
        } else {
            m_130070_(tag.m_7916_());
        }
    }

    private Tag readPayload(byte id) {
        switch (id) {
            case Tag.TAG_BYTE: return new ByteTag(readByte());
            case Tag.TAG_INT: return new IntTag(readInt());
            case Tag.TAG_LONG: return new LongTag(readLong());
            case Tag.TAG_FLOAT: return new FloatTag(readFloat());
            case Tag.TAG_DOUBLE: return new DoubleTag(readDouble());
            case Tag.TAG_STRING: return new StringTag(m_130277_());
            case Tag.TAG_LIST:
                byte type = readByte();
                ListTag list = new ListTag();
                for (int i = m_130242_(); i > 0; i--) list.add(readPayload(type));
                return list;
            case Tag.TAG_COMPOUND:
                CompoundTag c = new CompoundTag();
                for (byte t = readByte(); t != 0; t = readByte()) c.m_128365_(m_130277_(), readPayload(t));
                return c;
            default: throw new IllegalStateException("Unknown tag type " + id);
        }
    }

    // Items travel as their saved compound (ItemStack save/load); an empty stack as a false flag.
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // Minecraft instead sends the item's registry id, a count byte and the stack's tag.
        writeBoolean(!stack.m_41619_());
        return stack.m_41619_() ? this : m_130079_(stack.m_41739_(new CompoundTag()));
    }

    public ItemStack m_130267_() { return readBoolean() ? ItemStack.m_41712_(m_130260_()) : ItemStack.f_41583_; }
}
