package com.refinedmods.refinedstorage.screen.grid.view;

import com.refinedmods.refinedstorage.screen.grid.stack.IGridStack;

import java.util.Collection;

/** Stand-in for Refined Storage's IGridView: the stacks a grid screen shows. */
public interface IGridView {
    Collection<IGridStack> getAllStacks();
}
