package net.minecraft.world.inventory;

/** Stand-in for Minecraft's ClickAction: a left (primary) or right (secondary) click. */
public enum ClickAction {
    PRIMARY, SECONDARY
}
