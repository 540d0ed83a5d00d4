package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft (not the real API): a byte buffer written then read in the same order.
 * Compound values (stacks) are kept beside the bytes, in order, not encoded.
 */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer, reader;
    private final java.util.List<Object> objects = new java.util.ArrayList<>();
    private int objectReader;

    private void put(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
    }

    private int get() {
        if (reader >= writer) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return data[reader++] & 0xFF;
    }

    public FriendlyByteBuf writeInt(int v) {
        for (int i = 3; i >= 0; i--) put(v >>> (i * 8));
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | get();
        return v;
    }

    public FriendlyByteBuf writeLong(long v) {
        writeInt((int) (v >>> 32));
        return writeInt((int) v);
    }

    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }

    public FriendlyByteBuf writeBoolean(boolean v) {
        put(v ? 1 : 0);
        return this;
    }

    public boolean readBoolean() { return get() != 0; }

    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    /**
     * Writes four fixed bytes, where Minecraft writes a VarInt of one to five bytes.
     */
    public FriendlyByteBuf m_130130_(int v) { return writeInt(v); }

    public int m_130242_() { return readInt(); }

    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }

    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

    /**
     * No length limit is checked, where Minecraft's writeUtf throws past 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeInt(b.length);
        for (byte x : b) put(x);
        return this;
    }

    public String m_130277_() {
        int n = readInt();
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) get();
        return new String(b, StandardCharsets.UTF_8);
    }

    /**
     * Keeps the stack in a side list instead of encoding it into the bytes as Minecraft does.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        objects.add(stack.m_41739_(new CompoundTag()));
        return this;
    }

    public ItemStack m_130267_() { return ItemStack.m_41712_((CompoundTag) objects.get(objectReader++)); }
}
