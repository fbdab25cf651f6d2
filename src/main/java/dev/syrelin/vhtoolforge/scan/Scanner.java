package dev.syrelin.vhtoolforge.scan;

import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Source;
import dev.syrelin.vhtoolforge.util.Slots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/** Identifies a storage source from the open screen and reads its jewels. */
public final class Scanner {

    /**
     * These are evaluated once. The bridges are only touched when the flag is true, so a missing
     * mod's classes are never loaded.
     */
    private static final boolean AE2 = ModList.get().isLoaded("ae2");
    private static final boolean RS = ModList.get().isLoaded("refinedstorage");

    /** Most recent block the player right-clicked, captured before a terminal screen opens. */
    private static BlockPos lastClicked;
    private static long lastClickedAt;

    /** How long a block click stays eligible to identify the next opened screen. */
    private static final long CLICK_BINDING_MS = 4000;

    public static void noteBlockClick(BlockPos pos) {
        // Both the position and the time are recorded, so identify can tell whether the click is
        // recent enough.
        lastClicked = pos.m_7949_();
        lastClickedAt = System.currentTimeMillis();
    }

    /** Which storage backend this screen is, or null if it isn't one we can scan/pull from. */
    public static Source.Kind kindOf(Screen screen) {
        // Storage terminals are checked before the generic container branch, so a terminal never
        // classifies as CONTAINER.
        if (AE2 && Ae2Bridge.is(screen)) return Source.Kind.AE2;
        if (RS && RsBridge.is(screen)) return Source.Kind.RS;
        if (screen instanceof AbstractContainerScreen<?> acs) {
            // The player's own inventory screens never count as a source.
            if (screen instanceof InventoryScreen || screen instanceof CreativeModeInventoryScreen)
                return null;
            if (hasStorageSlots(acs)) return Source.Kind.CONTAINER;
        }
        return null;
    }

    private static boolean hasStorageSlots(AbstractContainerScreen<?> acs) {
        // A single slot outside the player inventory is enough to count as storage.
        for (Slot s : acs.m_6262_().f_38839_)
            if (!Slots.isPlayerInventory(s)) return true;
        return false;
    }

    /** Screen to source binding. Weak keys so a closed screen unbinds itself. */
    private static final Map<Screen, Source> BOUND = new WeakHashMap<>();

    /**
     * The source this screen is bound to, identifying it on first acquire and remembering it, so the
     * screen keeps the same source for as long as it exists.
     */
    public static Source sourceFor(Screen screen) {
        Source cached = BOUND.get(screen);
        if (cached != null) return cached;
        // Identification happens once per screen. A failed identify leaves the click in place for
        // the next screen.
        Source s = identify(screen);
        if (s != null) {
            BOUND.put(screen, s);
            // The click is cleared so that a later screen cannot reuse the same block position.
            lastClicked = null; // consumed
        }
        return s;
    }

    private static Source identify(Screen screen) {
        Source.Kind kind = kindOf(screen);
        if (kind == null) return null;
        Minecraft mc = Minecraft.m_91087_();
        Source s = new Source();
        s.kind = kind;
        s.dimension = mc.f_91073_.m_46472_().m_135782_().toString();

        // A click older than 4000 ms is ignored. The label then comes from the screen title and
        // the key has no coordinates.
        boolean recent = lastClicked != null
                && System.currentTimeMillis() - lastClickedAt < CLICK_BINDING_MS;
        if (recent) {
            s.x = lastClicked.m_123341_();
            s.y = lastClicked.m_123342_();
            s.z = lastClicked.m_123343_();
            s.label = mc.f_91073_.m_8055_(lastClicked).m_60734_().m_49954_().getString();
        } else {
            s.label = screen.m_96636_().getString();
        }
        if (s.label == null || s.label.isBlank()) s.label = s.kindName();
        // Without a recent click, every screen of one kind in one dimension shares a key such as
        // "RS@<dimension>@wireless", so those screens' scans count as the same source.
        s.key = kind + "@" + s.dimension
                + (recent ? "@" + s.x + "," + s.y + "," + s.z
                          : "@" + (kind == Source.Kind.CONTAINER ? "handheld" : "wireless"));
        return s;
    }

    /** Scans the bound source and returns the number of jewels found, or -1 if unbound. */
    public static int scan(Screen screen) {
        Source src = sourceFor(screen);
        if (src == null) return -1;
        List<ItemStack> stacks = switch (src.kind) {
            case AE2 -> Ae2Bridge.jewels(screen);
            case RS -> RsBridge.jewels(screen);
            case CONTAINER -> containerJewels((AbstractContainerScreen<?>) screen);
        };
        List<Jewel> found = new ArrayList<>();
        // The seen counter disambiguates two identical jewels in one source, in scan order.
        Map<String, Integer> seen = new HashMap<>();
        for (ItemStack st : stacks) {
            Jewel j = JewelReader.read(st, src.key, seen);
            if (j != null) found.add(j);
        }
        src.scannedAt = System.currentTimeMillis();
        Store.get().replaceSource(src, found);
        // The count covers readable jewels only. Unidentified or sizeless stacks are skipped and
        // not counted.
        return found.size();
    }

    private static List<ItemStack> containerJewels(AbstractContainerScreen<?> acs) {
        List<ItemStack> out = new ArrayList<>();
        for (Slot s : acs.m_6262_().f_38839_) {
            if (Slots.isPlayerInventory(s) || !JewelReader.isJewel(s.m_7993_())) continue;
            out.add(s.m_7993_().m_41777_());
        }
        return out;
    }

    /** Pulls one copy of the jewel out of the open storage. Returns false if it couldn't be found. */
    public static boolean pull(Screen screen, Jewel j) {
        // Pulling uses the screen's kind, not its bound source, so it works on a screen that was
        // never scanned.
        Source.Kind kind = kindOf(screen);
        if (kind == null) return false;
        return switch (kind) {
            case AE2 -> Ae2Bridge.pull(screen, j);
            case RS -> RsBridge.pull(screen, j);
            // Containers need an exact tag match. Unlike AE2 and RS, there is no fingerprint
            // fallback.
            case CONTAINER -> pullFromSlot((AbstractContainerScreen<?>) screen, j);
        };
    }

    /** Returns whatever is held on the cursor (from {@link #pull}) back to storage. */
    public static boolean putBack(Screen screen) {
        Source.Kind kind = kindOf(screen);
        // The put-back goes to the open terminal, whichever source the held jewel came from.
        if (kind == Source.Kind.AE2) { Ae2Bridge.putBack(screen); return true; }
        if (kind == Source.Kind.RS) { RsBridge.putBack(); return true; }
        // Plain containers have no put-back here.
        return false;
    }

    private static boolean pullFromSlot(AbstractContainerScreen<?> acs, Jewel j) {
        Minecraft mc = Minecraft.m_91087_();
        for (Slot s : acs.m_6262_().f_38839_) {
            if (Slots.isPlayerInventory(s) || !JewelReader.matches(s.m_7993_(), j)) continue;
            // Only the first matching slot is clicked, using button 0 with PICKUP.
            mc.f_91072_.m_171799_(acs.m_6262_().f_38840_, s.f_40219_, 0, ClickType.PICKUP, mc.f_91074_);
            return true;
        }
        return false;
    }

    private Scanner() {}
}
