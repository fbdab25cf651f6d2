package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's SlotAccess: a place holding one stack, here the menu's carried stack. */
public interface SlotAccess {
    ItemStack get();

    boolean set(ItemStack stack);
}
