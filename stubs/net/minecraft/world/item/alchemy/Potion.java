package net.minecraft.world.item.alchemy;

/** Stand-in for Minecraft (not the real API): a kind of potion, registered by id in Potions. */
public class Potion {
    Potion() {}
}
