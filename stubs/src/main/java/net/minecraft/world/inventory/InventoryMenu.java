package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** Stand-in for Minecraft's InventoryMenu: the player's own inventory slots. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inv) {
        addPlayerSlots(inv, 84);
    }
}
