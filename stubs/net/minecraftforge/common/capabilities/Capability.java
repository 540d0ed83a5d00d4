package net.minecraftforge.common.capabilities;

/** Stand-in for Forge (not the real API): a named kind of capability. */
public class Capability<T> {
    private final String name;

    public Capability(String name) { this.name = name; }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
