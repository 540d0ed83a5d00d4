package net.minecraft.nbt;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public class LongArrayTag implements Tag {
    private final long[] data;

    /**
     * Copies the array; Minecraft's LongArrayTag keeps the one it is given.
     */
    public LongArrayTag(long[] data) { this.data = data.clone(); }

    public long[] m_128851_() { return data; }

    @Override public byte m_7060_() { return 12; }
    @Override public Tag m_6426_() { return new LongArrayTag(data); }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && java.util.Arrays.equals(t.data, data); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(data); }
    @Override public String toString() { return java.util.Arrays.toString(data); }
}
