package net.minecraft.world.inventory;

/** Stand-in for Minecraft's ClickType: the kind of container click, here only a plain pickup. */
public enum ClickType {
    PICKUP
}
