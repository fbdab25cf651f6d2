package dev.syrelin.vhtoolforge.input;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class Keys {

    /**
     * Defaults to the comma key; the two translation keys name the binding and its group in the
     * controls screen.
     */
    public static final KeyMapping OPEN = new KeyMapping(
            "key.vhtoolforge.open",
            InputConstants.Type.KEYSYM,
            44, // GLFW comma key
            "key.categories.vhtoolforge");

    private Keys() {}
}
