package net.minecraft.server;

import net.minecraft.world.level.storage.WorldData;

/** Stand-in for the integrated server of a single-player world: here only its world data. */
public class MinecraftServer {
    private final WorldData data;

    public MinecraftServer(String levelName) {
        this.data = () -> levelName;
    }

    public WorldData m_129910_() {
        return data;
    }
}
