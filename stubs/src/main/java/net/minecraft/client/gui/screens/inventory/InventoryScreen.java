package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/** Stand-in for Minecraft's InventoryScreen: the player's own inventory. */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        // Minecraft titles this screen with container.crafting, not container.inventory.
        super(player.inventoryMenu, player.m_150109_(), new TranslatableComponent("container.inventory"));
    }
}
