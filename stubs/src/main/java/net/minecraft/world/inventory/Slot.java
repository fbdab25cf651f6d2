package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Slot: one container slot shown in a menu at x, y (relative to the GUI). */
public class Slot {
    public final Container f_40218_;
    public int f_40219_;
    public final int f_40220_;
    public final int y;
    private final int containerSlot;

    public Slot(Container container, int containerSlot, int x, int y) {
        this.f_40218_ = container;
        this.containerSlot = containerSlot;
        this.f_40220_ = x;
        this.y = y;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(containerSlot);
    }

    public void set(ItemStack stack) {
        f_40218_.m_6836_(containerSlot, stack);
    }

    public int m_150661_() {
        return containerSlot;
    }
}
