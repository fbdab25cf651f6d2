package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for Minecraft's ChestMenu: a 27-slot chest above the player's inventory. */
public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Container chest, Inventory inv) {
        for (int i = 0; i < chest.m_6643_(); i++) addSlot(new Slot(chest, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
        addPlayerSlots(inv, 84);
    }
}
