package dev.syrelin.vhtoolforge.scan;

import com.refinedmods.refinedstorage.RS;
import com.refinedmods.refinedstorage.network.grid.GridItemInsertHeldMessage;
import com.refinedmods.refinedstorage.network.grid.GridItemPullMessage;
import com.refinedmods.refinedstorage.screen.grid.GridScreen;
import com.refinedmods.refinedstorage.screen.grid.stack.IGridStack;
import com.refinedmods.refinedstorage.screen.grid.stack.ItemGridStack;

import dev.syrelin.vhtoolforge.model.Jewel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

/**
 * Reads and pulls jewels from a Refined Storage network. Every reference to RS classes lives in this
 * file, and it is only ever called after confirming the screen is a {@code GridScreen}, which
 * guarantees RS is loaded.
 */
final class RsBridge {

    /**
     * Scanner only reaches this after checking that refinedstorage is loaded, so GridScreen is
     * never resolved without the mod.
     */
    static boolean is(Screen screen) {
        return screen instanceof GridScreen;
    }

    /** Snapshot of the jewels visible in the open RS grid. */
    static List<ItemStack> jewels(Screen screen) {
        List<ItemStack> out = new ArrayList<>();
        for (IGridStack gs : ((GridScreen) screen).getView().getAllStacks()) {
            if (!(gs instanceof ItemGridStack igs)) continue;
            ItemStack stack = igs.getStack();
            if (!JewelReader.isJewel(stack)) continue;
            // A stack count below 1 still yields one copy. For example, a count of 200 is capped
            // at 64 copies.
            int n = Math.min(Math.max(1, stack.m_41613_()), JewelReader.MAX_COPIES_PER_ENTRY);
            for (int i = 0; i < n; i++) {
                ItemStack one = stack.m_41777_();
                one.m_41764_(1);
                out.add(one);
            }
        }
        return out;
    }

    /**
     * Asks the network to pull one copy of {@code j}, preferring an exact full-tag match and falling
     * back to a fingerprint match.
     */
    static boolean pull(Screen screen, Jewel j) {
        String want = JewelReader.fingerprint(j);
        // An exact full-tag match wins over any fingerprint match, even one listed earlier in the
        // grid.
        IGridStack pick = JewelMatch.pick(((GridScreen) screen).getView().getAllStacks(),
                gs -> gs instanceof ItemGridStack igs
                        && JewelReader.isJewel(igs.getStack()) && JewelReader.matches(igs.getStack(), j),
                gs -> gs instanceof ItemGridStack igs
                        && JewelReader.isJewel(igs.getStack())
                        && want.equals(JewelReader.fingerprint(igs.getStack())));
        if (pick == null) return false;
        // This returns true once the message is sent. Whether the server delivers the item is not
        // checked.
        RS.NETWORK_HANDLER.sendToServer(new GridItemPullMessage(pick.getId(), 0));
        return true;
    }

    /** Returns whatever the player is carrying on their cursor (from a pull) back to the network. */
    static void putBack() {
        // There is no screen argument, since only a message to the server is sent.
        RS.NETWORK_HANDLER.sendToServer(new GridItemInsertHeldMessage(false));
    }

    private RsBridge() {}
}
