package com.refinedmods.refinedstorage.network.grid;

import java.util.UUID;

/** Stand-in for Refined Storage's GridItemPullMessage: take the grid stack with this id onto the cursor. */
public record GridItemPullMessage(UUID id, int flags) {
}
