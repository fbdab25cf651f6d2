/*
 * Runs a tick-driven state machine that moves listed jewels out of the open storage into the
 * chosen backpack. start checks the screen, the backpack and that the cursor is empty, fills the
 * queue from Store.toCollect and calls next; tick, called from ClientEvents each client tick, then
 * dispatches on phase. A jewel normally goes PULL, WAIT_CURSOR, DEPOSIT, WAIT_EMPTY, or takes
 * PUT_BACK when an unlisted jewel reaches the cursor; next moves to the following jewel and ends
 * the run through stop when the queue is empty. All state is static and shared, and a non-null
 * screen means a run is active.
 */
package dev.syrelin.vhtoolforge.collect;

import dev.syrelin.vhtoolforge.VHToolForge;
import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Source;
import dev.syrelin.vhtoolforge.scan.JewelMatch;
import dev.syrelin.vhtoolforge.scan.JewelReader;
import dev.syrelin.vhtoolforge.scan.Scanner;
import dev.syrelin.vhtoolforge.util.ModPaths;
import dev.syrelin.vhtoolforge.util.Text;
import dev.syrelin.vhtoolforge.util.Toast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

/**
 * Moves the jewels listed for collection out of an open storage into the chosen backpack,
 * one at a time, by clicking them onto the cursor and then onto the backpack.
 *
 * Phases that wait on the server give up after TIMEOUT ticks.
 */
public final class Collector {

    private enum Phase {
        PULL,        // click the jewel out of the storage
        WAIT_CURSOR, // wait for the jewel to reach the cursor
        DEPOSIT,     // right-click it onto the backpack
        WAIT_EMPTY,  // wait for the backpack to accept it
        PUT_BACK     // a jewel not in this list reached the cursor; wait for it to go back
    }

    /** Ticks to wait for the server before giving up. */
    private static final int TIMEOUT = 60;

    /** Ticks to pause before each click sent to the server. */
    private static final int GAP = 3;

    private static Screen screen;
    private static final Deque<Jewel> queue = new ArrayDeque<>();
    private static Jewel current;
    /**
     * Set only through enter, always together with timer.
     */
    private static Phase phase;
    /**
     * Counts pacing ticks before a click in PULL and DEPOSIT, and timeout ticks in the waiting
     * phases.
     */
    private static int timer;
    /**
     * moved counts deposits, returned counts put-backs, and missing rises on every skipMissing
     * call, put-backs included.
     */
    private static int moved;
    private static int missing;
    private static int returned;

    /**
     * Read by drawStatus during a run; after stop it holds the final message.
     */
    private static String status = "";

    public static boolean running() {
        return screen != null;
    }

    public static String status() {
        return status;
    }

    public static int pending(Screen s) {
        Source src = Scanner.sourceFor(s);
        // Zero for screens the Scanner does not map to a source.
        return src == null ? 0 : Store.get().toCollect(src.key).size();
    }

    public static void start(Screen s) {
        Store store = Store.get();
        Source src = Scanner.sourceFor(s);
        if (src == null || !(s instanceof AbstractContainerScreen<?> acs)) {
            status = I18n.m_118938_("message.vhtoolforge.not_a_storage");
            return;
        }
        if (Backpacks.chosen(store.settings) == null) {
            status = I18n.m_118938_("message.vhtoolforge.no_backpack");
            return;
        }
        // Refuses to start with something on the cursor, because the phases detect progress by the
        // cursor filling and emptying.
        if (!acs.m_6262_().m_142621_().m_41619_()) {
            status = I18n.m_118938_("message.vhtoolforge.empty_cursor");
            return;
        }
        queue.clear();
        // The queue holds a copy of the list taken now, so later changes to the list do not alter
        // this run.
        queue.addAll(store.toCollect(src.key));
        if (queue.isEmpty()) {
            status = I18n.m_118938_("message.vhtoolforge.nothing_to_collect");
            return;
        }
        // Setting screen marks the run active; the counters reset before next takes the first
        // jewel.
        screen = s;
        moved = missing = returned = 0;
        next();
        // next has already polled one jewel, so queue.size() + 1 is the total; with 5 listed, the
        // queue holds 4 here.
        VHToolForge.LOG.info("Collecting {} jewels from {}", queue.size() + 1, src.key);
    }

    public static void stop(String why) {
        screen = null;
        queue.clear();
        current = null;
        status = why;
        Toast.show(why);
    }

    private static void next() {
        // poll gives null on an empty queue, which ends the run with the summary message.
        current = queue.poll();
        if (current == null) {
            String missingNote = missing > 0
                    ? I18n.m_118938_("message.vhtoolforge.collect_done_missing", missing)
                    : "";
            String returnedNote = returned > 0
                    ? I18n.m_118938_("message.vhtoolforge.collect_done_returned", returned, Text.jewels(returned))
                    : "";
            stop(I18n.m_118938_("message.vhtoolforge.collect_done", moved, Text.jewels(moved), missingNote, returnedNote));
            return;
        }
        enter(Phase.PULL, GAP);
        // moved + 1 numbers the jewel now being worked on.
        status = I18n.m_118938_("message.vhtoolforge.collecting", moved + 1);
    }

    public static void tick() {
        if (screen == null) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Stops as soon as the current screen differs from the one the run began on, so no clicks
        // reach another menu.
        if (mc.f_91080_ != screen || mc.f_91074_ == null) {
            stop(I18n.m_118938_("message.vhtoolforge.stopped_screen_closed"));
            return;
        }
        AbstractContainerScreen<?> acs = (AbstractContainerScreen<?>) screen;
        ItemStack carried = acs.m_6262_().m_142621_();

        // Only PULL and DEPOSIT spend timer as a delay; the waiting phases count it down
        // themselves as a timeout. With GAP 3 the click happens on the fourth tick after entering
        // the phase.
        boolean paced = timer > 0 && (phase == Phase.PULL || phase == Phase.DEPOSIT);
        if (paced) {
            timer--;
            return;
        }

        switch (phase) {
            case PULL -> pull(carried);
            case WAIT_CURSOR -> waitCursor(carried);
            case PUT_BACK -> putBack(carried);
            case DEPOSIT -> deposit(mc, acs);
            case WAIT_EMPTY -> waitEmpty(carried);
        }
    }

    private static void enter(Phase next, int ticks) {
        phase = next;
        timer = ticks;
    }

    private static void skipMissing() {
        missing++;
        next();
    }

    private static void pull(ItemStack carried) {
        // Anything already on the cursor stops the run instead of being mistaken for the pulled
        // jewel.
        if (!carried.m_41619_()) {
            stop(I18n.m_118938_("message.vhtoolforge.stopped_cursor_busy"));
            return;
        }
        // A false result from Scanner.pull counts the jewel as missing and moves on.
        if (!Scanner.pull(screen, current)) {
            skipMissing();
            return;
        }
        enter(Phase.WAIT_CURSOR, TIMEOUT);
    }

    private static void waitCursor(ItemStack carried) {
        // While the cursor stays empty the timeout runs down; after TIMEOUT ticks the jewel is
        // skipped as missing.
        if (carried.m_41619_()) {
            if (--timer <= 0) {
                skipMissing();
            }
            return;
        }
        Jewel got = plannedMatch(carried);
        // The match covers current and every queued jewel, since the item that arrives may be a
        // different listed one.
        if (got != null) {
            if (got != current) {
                // A different planned jewel came up: handle it now, retry the clicked one later.
                queue.remove(got);
                queue.addLast(current);
                current = got;
            }
            enter(Phase.DEPOSIT, GAP);
        } else if (Scanner.putBack(screen)) {
            // Not in this list: put it back and keep going; it is counted in the final message.
            dumpMismatch(carried);
            // PUT_BACK then waits for the cursor to empty again.
            enter(Phase.PUT_BACK, TIMEOUT);
        } else {
            // When the item cannot be put back it stays on the cursor and the run stops.
            dumpMismatch(carried);
            stop(I18n.m_118938_("message.vhtoolforge.stopped_unplanned"));
        }
    }

    private static void putBack(ItemStack carried) {
        if (carried.m_41619_()) {
            // A put-back then passes through skipMissing, which also raises missing and moves to
            // the next jewel.
            returned++;
            skipMissing();
        } else if (--timer <= 0) {
            stop(I18n.m_118938_("message.vhtoolforge.stopped_put_back_failed"));
        }
    }

    private static void deposit(Minecraft mc, AbstractContainerScreen<?> acs) {
        Backpacks.Found bp = Backpacks.chosen(Store.get().settings);
        // The menu slot is looked up on each deposit from the backpack's inventory slot; -1 means
        // no slot in this menu mirrors it.
        int slot = bp == null ? -1 : Backpacks.menuSlot(acs.m_6262_(), bp.slot());
        if (slot < 0) {
            stop(I18n.m_118938_("message.vhtoolforge.stopped_no_backpack"));
            return;
        }
        // The cursor emptying after this click is what WAIT_EMPTY watches for.
        mc.f_91072_.m_171799_(acs.m_6262_().f_38840_, slot, 1, ClickType.PICKUP, mc.f_91074_);
        enter(Phase.WAIT_EMPTY, TIMEOUT);
    }

    private static void waitEmpty(ItemStack carried) {
        // An empty cursor is taken as accepted: the jewel is marked collected, removed from the
        // store and saved before the next one starts.
        if (carried.m_41619_()) {
            Store store = Store.get();
            store.collected.add(current.id);
            store.removeJewel(current.id);
            store.save();
            moved++;
            next();
        } else if (--timer <= 0) {
            // Still holding the jewel after TIMEOUT ticks is reported as a full backpack.
            stop(I18n.m_118938_("message.vhtoolforge.stopped_backpack_full"));
        }
    }

    /** The planned jewel that matches the item on the cursor, or null if none does. */
    private static Jewel plannedMatch(ItemStack carried) {
        // Non-jewel items never match, so they take the put-back path.
        if (!JewelReader.isJewel(carried)) {
            return null;
        }
        List<Jewel> candidates = new ArrayList<>(queue.size() + 1);
        candidates.add(current);
        candidates.addAll(queue);
        // `current` leads the candidates; the fingerprint comparison is passed as the second test.
        String fp = JewelReader.fingerprint(carried);
        // JewelMatch.pick gets the direct match as its first test and fingerprint equality as its
        // second; a null fingerprint on the cursor makes the second test false.
        return JewelMatch.pick(candidates,
                j -> JewelReader.matches(carried, j),
                j -> fp != null && fp.equals(JewelReader.fingerprint(j)));
    }

    private static void dumpMismatch(ItemStack carried) {
        // Any exception while writing the report is logged, and the caller carries on either way.
        try {
            Path dir = ModPaths.debugDir();
            Files.createDirectories(dir);
            Source src = Scanner.sourceFor(screen);
            StringBuilder sb = new StringBuilder();
            sb.append("storage: ").append(src == null ? "?" : src.key).append('\n');
            sb.append("expected id: ").append(current.id).append('\n');
            sb.append("expected fingerprint: ").append(JewelReader.fingerprint(current)).append('\n');
            sb.append("expected nbt: ").append(current.snbt).append('\n');
            sb.append("received fingerprint: ").append(JewelReader.fingerprint(carried)).append('\n');
            sb.append("received nbt: ").append(carried.m_41783_()).append('\n');
            // The millisecond timestamp in the name gives each report its own file.
            Files.writeString(dir.resolve("mismatch-" + System.currentTimeMillis() + ".txt"), sb.toString());
            VHToolForge.LOG.warn("Collect mismatch at {}: expected {} got {}",
                    src == null ? "?" : src.key, JewelReader.fingerprint(current), JewelReader.fingerprint(carried));
        } catch (Exception e) {
            VHToolForge.LOG.error("Could not write mismatch report", e);
        }
    }

    private Collector() {
    }
}
