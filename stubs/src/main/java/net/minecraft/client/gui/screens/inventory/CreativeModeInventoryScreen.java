package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/** Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory (the stand-in client plays survival). */
public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public CreativeModeInventoryScreen(Player player) {
        super(player.inventoryMenu, player.m_150109_(), new TranslatableComponent("container.inventory"));
    }
}
