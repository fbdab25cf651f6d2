package com.refinedmods.refinedstorage.screen.grid.stack;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Refined Storage's ItemGridStack: an item the grid shows, its count being the amount stored. */
public record ItemGridStack(UUID getId, ItemStack getStack) implements IGridStack {
}
