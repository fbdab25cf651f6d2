package com.refinedmods.refinedstorage.container;

import com.refinedmods.refinedstorage.screen.grid.stack.IGridStack;
import com.refinedmods.refinedstorage.screen.grid.stack.ItemGridStack;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Refined Storage's GridContainerMenu: a grid on a network's stacks (one per item and
 * tag, any count), with the player's inventory slots. Each stack's id follows from its item and tag.
 */
public class GridContainerMenu extends AbstractContainerMenu {
    private final List<ItemStack> network;

    public GridContainerMenu(Inventory inventory, List<ItemStack> network) {
        this.network = network;
        addPlayerSlots(inventory, 84);
    }

    public List<IGridStack> stacks() {
        List<IGridStack> out = new ArrayList<>();
        for (ItemStack s : network) out.add(new ItemGridStack(idOf(s), s.m_41777_()));
        return out;
    }

    private static UUID idOf(ItemStack s) {
        return UUID.nameUUIDFromBytes((s.m_41720_().getRegistryName() + "" + s.m_41783_()).getBytes(StandardCharsets.UTF_8));
    }

    /** Takes one stack (up to its stack size) of the entry with this id onto the cursor; flags are not used here. */
    public void pull(UUID id, int flags) {
        if (!m_142621_().m_41619_()) return;
        for (ItemStack s : network) {
            if (!idOf(s).equals(id)) continue;
            setCarried(s.split(s.getMaxStackSize()));
            if (s.m_41619_()) network.remove(s);
            return;
        }
    }

    /** Puts the carried stack, or one item of it, into the network. */
    public void insertHeld(boolean single) {
        ItemStack carried = m_142621_();
        if (carried.m_41619_()) return;
        ItemStack in = carried.split(single ? 1 : carried.m_41613_());
        insert(network, in);
        if (carried.m_41619_()) setCarried(ItemStack.f_41583_);
    }

    /** Adds a stack to a network's stacks, merging it with an equal one. */
    public static void insert(List<ItemStack> network, ItemStack in) {
        for (ItemStack s : network) {
            if (ItemStack.sameItemSameTags(s, in)) {
                s.grow(in.m_41613_());
                return;
            }
        }
        network.add(in);
    }
}
