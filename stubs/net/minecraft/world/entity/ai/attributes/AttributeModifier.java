package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** Stand-in for Minecraft (not the real API): a change to an attribute, known by its UUID. */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID id() { return id; }

    public double amount() { return amount; }

    public Operation operation() { return operation; }

    @Override public String toString() { return name + " " + operation + " " + amount; }

    /** Added to the base; base times (1 + sum); total times (1 + each). */
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
