package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** Stand-in for Forge's FMLPaths: the game's config directory, set by the client at start. */
public enum FMLPaths {
    CONFIGDIR;

    private Path path = Path.of("run/config");

    public Path get() {
        return path;
    }

    public void set(Path path) {
        this.path = path;
    }
}
