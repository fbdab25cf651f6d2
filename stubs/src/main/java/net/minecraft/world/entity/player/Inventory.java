package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** Stand-in for Minecraft's Inventory: the player's 36 main slots, 0..8 being the hotbar. */
public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }
}
