package com.refinedmods.refinedstorage.screen.grid.stack;

import java.util.UUID;

/** Stand-in for Refined Storage's IGridStack: one stack the grid shows, by its id. */
public interface IGridStack {
    UUID getId();
}
