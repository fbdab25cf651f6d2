package com.refinedmods.refinedstorage.screen.grid;

import com.refinedmods.refinedstorage.container.GridContainerMenu;
import com.refinedmods.refinedstorage.screen.grid.view.IGridView;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for Refined Storage's GridScreen: the grid screen and its view of the network's stacks. */
public class GridScreen extends AbstractContainerScreen<GridContainerMenu> {
    public GridScreen(GridContainerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public IGridView getView() {
        return () -> m_6262_().stacks();
    }
}
