package dev.syrelin.vhtoolforge.util;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.Slot;

/** Small predicates over menu slots. */
public final class Slots {
    /**
     * Whether this slot belongs to the local player's own inventory rather than
     * to a screen-specific container.
     */
    public static boolean isPlayerInventory(Slot slot) {
        // Compared with ==, so only that very inventory object matches, not an equal one.
        return slot.f_40218_ == Minecraft.m_91087_().f_91074_.m_150109_();
    }

    private Slots() {}
}
