package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft (not the real API): a number an entity has (health, speed ...). */
public class Attribute {
    private final String descriptionId;

    protected Attribute(String descriptionId) { this.descriptionId = descriptionId; }

    @Override public String toString() { return descriptionId; }
}
