package net.minecraft.client.gui.components.events;

/** Stand-in for Minecraft's GuiEventListener: something on a screen that takes mouse and key input. */
public interface GuiEventListener {
    default boolean m_6375_(double mx, double my, int button) {
        return false;
    }

    default boolean m_6050_(double mx, double my, double delta) {
        return false;
    }

    default boolean m_7933_(int key, int scan, int mods) {
        return false;
    }

    default boolean m_5534_(char c, int mods) {
        return false;
    }
}
