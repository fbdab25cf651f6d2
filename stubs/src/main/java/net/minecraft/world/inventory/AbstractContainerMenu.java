package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and vanilla pickup clicks. */
public abstract class AbstractContainerMenu {
    private static int nextId;

    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_ = nextId++;
    private ItemStack carried = ItemStack.f_41583_;

    public ItemStack m_142621_() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    protected void addSlot(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
    }

    /** The player's three inventory rows from y, then the hotbar 58 below, as vanilla lays them out. */
    protected void addPlayerSlots(Inventory inv, int y) {
        for (int i = 9; i < 36; i++) addSlot(new Slot(inv, i, 8 + (i % 9) * 18, y + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inv, i, 8 + i * 18, y + 58));
    }

    /** A PICKUP click with button 0 (left) or 1 (right) on a slot, by the vanilla rules. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Minecraft also handles other click types and outside clicks, which drop the carried
        // stack; here they do nothing.
        if (type != ClickType.PICKUP || slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack in = slot.m_7993_();
        ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        SlotAccess cursor = new SlotAccess() {
            public ItemStack get() { return carried; }
            public boolean set(ItemStack s) { carried = s; return true; }
        };
        // Minecraft first lets the carried item override, even with an empty cursor; only the slot
        // item's override runs here.
        if (!carried.m_41619_() && in.m_41720_().m_142207_(in, carried, slot, action, player, cursor)) return;
        if (in.m_41619_()) {
            if (!carried.m_41619_()) slot.set(carried.split(button == 0 ? carried.m_41613_() : 1));
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        } else if (carried.m_41619_()) {
            carried = in.split(button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2);
            if (in.m_41619_()) slot.set(ItemStack.f_41583_);
        } else if (ItemStack.sameItemSameTags(in, carried)) {
            int n = Math.min(button == 0 ? carried.m_41613_() : 1, in.getMaxStackSize() - in.m_41613_());
            in.grow(Math.max(0, n));
            carried.split(Math.max(0, n));
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        } else {
            slot.set(carried);
            carried = in;
        }
    }
}
