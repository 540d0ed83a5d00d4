package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface RegistryAccess {
    /** The registry under the key. */
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    /** Every registry the stand-in holds. */
    RegistryAccess ALL = new RegistryAccess() {
        @SuppressWarnings("unchecked")
        @Override public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            return (Registry<E>) net.minecraftforge.registries.ForgeRegistry.of((ResourceKey) key);
        }
    };
}
