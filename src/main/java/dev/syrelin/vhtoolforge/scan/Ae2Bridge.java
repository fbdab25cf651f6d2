package dev.syrelin.vhtoolforge.scan;

import appeng.api.stacks.AEItemKey;
import appeng.client.gui.me.common.MEStorageScreen;
import appeng.helpers.InventoryAction;
import appeng.menu.me.common.GridInventoryEntry;
import appeng.menu.me.common.IClientRepo;
import appeng.menu.me.common.MEStorageMenu;

import dev.syrelin.vhtoolforge.model.Jewel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

/**
 * Reads and pulls jewels from an Applied Energistics 2 storage grid. Every reference to AE2 classes
 * lives in this file, and it is only ever called after confirming the screen is an
 * {@code MEStorageScreen}, which guarantees AE2 is loaded.
 */
final class Ae2Bridge {

    /**
     * Scanner only reaches this after checking that ae2 is loaded, so MEStorageScreen is never
     * resolved without the mod.
     */
    static boolean is(Screen screen) {
        return screen instanceof MEStorageScreen;
    }

    /** Snapshot of the jewels visible in the open AE2 terminal. */
    static List<ItemStack> jewels(Screen screen) {
        List<ItemStack> out = new ArrayList<>();
        IClientRepo repo = menu(screen).getClientRepo();
        // With no client repository yet, the result is empty rather than a failure.
        if (repo == null) return out;
        for (var e : repo.getAllEntries()) {
            // Only item keys are read. Any other kind of key is skipped.
            if (!(e.getWhat() instanceof AEItemKey key)) continue;
            ItemStack stack = key.toStack();
            if (!JewelReader.isJewel(stack)) continue;
            // The stored amount is a long and is capped. For example, 500 stored copies yield 64
            // stacks.
            long n = Math.min(e.getStoredAmount(), JewelReader.MAX_COPIES_PER_ENTRY);
            // Each copy is added separately so that each one is read as its own jewel with its own
            // counter id.
            for (int i = 0; i < n; i++) out.add(stack.m_41777_());
        }
        return out;
    }

    /**
     * Picks up one copy of {@code j} from the network onto the cursor. Matches by the full item tag
     * first so a same-fingerprint copy that rolled different unscanned affixes still resolves exactly,
     * falling back to the shared {@link JewelReader#fingerprint}.
     */
    static boolean pull(Screen screen, Jewel j) {
        MEStorageMenu menu = menu(screen);
        IClientRepo repo = menu.getClientRepo();
        if (repo == null) return false;
        String want = JewelReader.fingerprint(j);
        // Both predicates require a stored amount above zero, so an entry with nothing stored is
        // never picked.
        GridInventoryEntry pick = JewelMatch.pick(repo.getAllEntries(),
                e -> e.getStoredAmount() > 0 && e.getWhat() instanceof AEItemKey key
                        && JewelReader.matchesTag(key.getTag(), j),
                e -> e.getStoredAmount() > 0 && e.getWhat() instanceof AEItemKey key
                        && want.equals(JewelReader.fingerprint(key.toStack())));
        if (pick == null) return false;
        // This returns true once the interaction is sent. It does not confirm that the item
        // reached the cursor.
        menu.handleInteraction(pick.getSerial(), InventoryAction.PICKUP_OR_SET_DOWN);
        return true;
    }

    /** Returns whatever the player is carrying on their cursor (from a pull) to the network. */
    static void putBack(Screen screen) {
        menu(screen).handleInteraction(-1L, InventoryAction.PICKUP_OR_SET_DOWN);
    }

    private static MEStorageMenu menu(Screen screen) {
        return ((MEStorageScreen<?>) screen).m_6262_();
    }

    private Ae2Bridge() {}
}
