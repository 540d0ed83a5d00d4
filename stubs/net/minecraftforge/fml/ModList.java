package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Forge (not the real API). Lists the mods that are loaded: srmforge, and another
 * mod only when a run puts it on, as the real loader reports a mod that is installed.
 */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private ModList() {
        loaded.add("minecraft");
        loaded.add("forge");
    }

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modid) { return loaded.contains(modid); }

    /** The host's part: marks a mod as installed (or not). */
    public void setLoaded(String modid, boolean on) {
        if (on) loaded.add(modid); else loaded.remove(modid);
    }
}
