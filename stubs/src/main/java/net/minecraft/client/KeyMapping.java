package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** Stand-in for Minecraft's KeyMapping: a named key binding that counts presses until consumed. */
public class KeyMapping {
    private final int key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public boolean m_90832_(int key, int scan) {
        return key == this.key;
    }

    /** A press of this binding's key while no screen is open. */
    public void click() {
        clicks++;
    }
}
