package appeng.menu.me.common;

import appeng.api.stacks.AEItemKey;
import appeng.helpers.InventoryAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for AE2's MEStorageMenu: a terminal on a network's storage (amounts by key), with the
 * player's inventory slots. A PICKUP_OR_SET_DOWN click with an empty cursor takes one stack of the
 * entry onto it; with a stack on the cursor it puts that stack into the network.
 */
public class MEStorageMenu extends AbstractContainerMenu {
    private final Map<AEItemKey, Long> storage;
    private final Map<AEItemKey, Long> serials = new HashMap<>();

    public MEStorageMenu(Inventory inventory, Map<AEItemKey, Long> storage) {
        this.storage = storage;
        addPlayerSlots(inventory, 84);
    }

    public IClientRepo getClientRepo() {
        return () -> {
            List<GridInventoryEntry> out = new ArrayList<>();
            storage.forEach((k, n) -> out.add(new GridInventoryEntry(serials.computeIfAbsent(k, x -> serials.size() + 1L), k, n)));
            return out;
        };
    }

    public void handleInteraction(long serial, InventoryAction action) {
        ItemStack carried = m_142621_();
        if (!carried.m_41619_()) {
            storage.merge(AEItemKey.of(carried), (long) carried.m_41613_(), Long::sum);
            setCarried(ItemStack.f_41583_);
            return;
        }
        for (GridInventoryEntry e : getClientRepo().getAllEntries()) {
            if (e.getSerial() != serial) continue;
            AEItemKey key = (AEItemKey) e.getWhat();
            ItemStack taken = key.toStack();
            int n = (int) Math.min(e.getStoredAmount(), taken.getMaxStackSize());
            taken.m_41764_(n);
            if (e.getStoredAmount() > n) storage.put(key, e.getStoredAmount() - n);
            else storage.remove(key);
            setCarried(taken);
            return;
        }
    }
}
