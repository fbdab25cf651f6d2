package com.refinedmods.refinedstorage.network.grid;

/** Stand-in for Refined Storage's GridItemInsertHeldMessage: put the carried stack (or one of it) into the network. */
public record GridItemInsertHeldMessage(boolean single) {
}
