package appeng.client.gui.me.common;

import appeng.menu.me.common.MEStorageMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for AE2's MEStorageScreen: the terminal screen (its item grid is not drawn by the stand-in). */
public class MEStorageScreen<C extends MEStorageMenu> extends AbstractContainerScreen<C> {
    public MEStorageScreen(C menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
