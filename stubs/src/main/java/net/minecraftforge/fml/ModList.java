package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Forge's ModList: the ids of the mods the loader loaded. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> ids = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }

    /** The loader adds each mod (and host) it loads. */
    public void add(String modId) {
        ids.add(modId);
    }

    public Set<String> ids() {
        return ids;
    }
}
