package net.minecraft.client.renderer;

/** Stand-in for Minecraft's GameRenderer: the position-texture shader the mod selects (no GPU here). */
public class GameRenderer {
    public static Object m_172817_() {
        return null;
    }
}
