package dev.syrelin.vhtoolforge.util;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Filesystem locations we use. The mod's own files live under
 * {@code config/vhtoolforge/}.
 */
public final class ModPaths {
    /** Where VH Tool Forge keeps its own data. */
    public static Path dataDir() {
        // Resolved fresh on every call from the Forge config dir; the directory is not created
        // here.
        return FMLPaths.CONFIGDIR.get().resolve("vhtoolforge/data");
    }

    /** Where debug dumps are written. */
    public static Path debugDir() {
        return FMLPaths.CONFIGDIR.get().resolve("vhtoolforge/debug");
    }

    /** the_vault's config dir. */
    public static Path vaultConfigDir() {
        // Another mod's folder, outside our own vhtoolforge tree.
        return FMLPaths.CONFIGDIR.get().resolve("the_vault");
    }

    private ModPaths() {}
}
