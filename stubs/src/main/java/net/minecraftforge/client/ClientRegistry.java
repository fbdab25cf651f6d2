package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

/** Stand-in for Forge's ClientRegistry: the key bindings mods register, which get key presses. */
public class ClientRegistry {
    private static final List<KeyMapping> KEYS = new ArrayList<>();

    public static void registerKeyBinding(KeyMapping key) {
        KEYS.add(key);
    }

    public static List<KeyMapping> keyBindings() {
        return KEYS;
    }
}
