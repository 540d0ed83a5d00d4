package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): one hit: its damage type, the entity that caused it and the one that struck. */
public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity causing, direct;

    public DamageSource(DamageType type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(DamageType type) { this(type, null, null); }

    /** The entity that caused the damage. */
    @Nullable public Entity m_7639_() { return causing; }

    /** The entity that struck. */
    @Nullable public Entity m_7640_() { return direct; }

    public boolean m_269533_(TagKey<DamageType> tag) { return ForgeRegistry.of(DamageType.REGISTRY).inTag(tag, type); }

    @Override public String toString() { return "DamageSource[" + type.msgId() + "]"; }
}
