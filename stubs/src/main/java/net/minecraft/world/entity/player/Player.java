package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;

/** Stand-in for Minecraft's Player: its inventory and the menu it has open. */
public class Player {
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    /** The open menu; the inventory's own when no container is open. */
    public AbstractContainerMenu containerMenu = inventoryMenu;

    public Inventory m_150109_() {
        return inventory;
    }
}
