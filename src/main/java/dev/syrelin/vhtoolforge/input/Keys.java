/*
 * Declares a single static KeyMapping, bound by default to the comma key as a keyboard symbol and
 * grouped under the mod's own key category.
 */
package dev.syrelin.vhtoolforge.input;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public final class Keys {

    public static final KeyMapping OPEN = new KeyMapping(
            "key.vhtoolforge.open",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_COMMA,
            "key.categories.vhtoolforge");

    private Keys() {}
}
