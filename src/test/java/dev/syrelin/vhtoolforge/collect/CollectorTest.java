/*
 * Runs Collect from start to finish. planned() joins a world, fills a storage, scans it with the
 * column's top button, chooses the backpack and locks the plan to every scanned jewel. Each test
 * then clicks Collect at 420,122, which falls inside the 412,119 90x20 button, and ticks the
 * client. It checks the progress text, the final count and each reason a run refuses to start or
 * stops: no backpack, an item on the cursor, nothing left, the screen closed, a full backpack, or
 * a jewel that was not planned.
 */
package dev.syrelin.vhtoolforge.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.syrelin.vhtoolforge.InClient;
import dev.syrelin.vhtoolforge.data.Store;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

import iskallia.vault.init.ModItems;

import org.junit.jupiter.api.Test;

/** Collect runs from a storage's Collect button into the chosen backpack, and why a run stops. */
class CollectorTest extends InClient {
    /**
     * A fixed contents UUID lets Backpacks.choose record this backpack.
     */
    private static final String BACKPACK = "sophisticatedbackpacks:backpack{contentsUuid:[I;1,2,3,4]}";
    /**
     * Two different jewels, size 5 with mining speed and size 3 with soulbound, so a run has two
     * distinct ids to move.
     */
    private static final String MINING = jewel(5, mod("mining_speed", "2.5f"));
    private static final String SOULBOUND = jewel(3, mod("soulbound", "1b"));

    /** A world with the backpack in hotbar slot 5 (chosen if it is one), the storage at 1 64 2 holding the items, scanned, and all its jewels planned. */
    private static void planned(String world, String backpack, String storage, String... items) {
        // give 4 puts the backpack, or the stone in the no-backpack case, at index 4, which is
        // hotbar slot 5.
        List<String> cmds = new ArrayList<>(List.of("join local " + world, "give 4 " + backpack, "place 1 64 2 " + storage));
        for (String item : items) cmds.add("put 1 64 2 " + item);
        // use opens the storage, and 420,100 falls inside the top 412,97 button, which starts the
        // scan.
        cmds.addAll(List.of("use 1 64 2", "click 420 100"));
        client.run(cmds.toArray(String[]::new));
        Store store = Store.get();
        // When no backpack is in the inventory, choose is never called and the settings keep no
        // backpack.
        Backpacks.all().forEach(f -> Backpacks.choose(store.settings, f));
        // Every scanned jewel becomes part of the locked plan.
        store.lockPlan(store.jewels);
    }

    @Test
    void collectMovesThePlannedChestJewelsIntoTheBackpack() {
        planned("Chest", BACKPACK, "chest", MINING, SOULBOUND, "minecraft:stone 5");
        // One tick after the click the run is in progress, and 30 ticks later it has finished.
        String out = client.run("click 420 122", "tick", "screen", "tick 30", "screen", "show backpack 4", "show storage 1 64 2");
        assertTrue(out.contains("button 412,119 90x20 [Collecting...]") && out.contains("Collecting jewel 1..."), out);
        // The result text sits at y 143, below the 42-tall column that starts at y 97.
        assertTrue(out.contains("text 412,143 Collected 2 jewels."), out);
        // Splitting on "Jewel x1" yields one more piece than there are matches, so the two matches
        // are the two jewels now in the backpack.
        assertEquals(2, out.split("Jewel x1").length - 1, out);
        // After the jewels leave, only the stone is left in the storage.
        assertTrue(out.endsWith("> show storage 1 64 2\nslot 2: Stone x5\n"), out);
        // Both jewel ids are recorded as collected.
        assertEquals(2, Store.get().collected.size());
    }

    @Test
    void aRunDoesNotStartWithoutABackpackOrWithTheCursorBusyOrNothingLeft() {
        planned("NoBackpack", "minecraft:stone", "chest", MINING);
        String out = client.run("click 420 122", "screen");
        assertTrue(out.contains("No backpack chosen"), out);

        planned("Busy", BACKPACK, "chest", MINING, "minecraft:stone");
        // The first click lifts an item from the chest onto the cursor, so Collect refuses to
        // start.
        out = client.run("click 258 120", "click 420 122", "screen");
        assertTrue(out.contains("Put down the item on your cursor"), out);

        // The item is put back, the single planned jewel is collected within 15 ticks, and a
        // second Collect finds nothing left.
        out = client.run("click 258 120", "click 420 122", "tick 15", "click 420 122", "screen");
        assertTrue(out.contains("text 412,143 No planned jewels left to collect"), out);
    }

    @Test
    void closingTheScreenStopsARun() {
        planned("Closed", BACKPACK, "chest", MINING);
        // Escape two ticks into the run ends it before anything reaches the backpack, which is
        // still empty.
        String out = client.run("click 420 122", "tick 2", "key escape", "tick", "use 1 64 2", "screen", "show backpack 4");
        assertTrue(out.contains("Stopped: the storage was closed.") && out.endsWith("(empty)\n"), out);
    }

    @Test
    void aFullBackpackStopsTheRun() {
        // Twenty-seven stone stacks fill the backpack contents. The substring below cuts the
        // trailing comma.
        String full = "{id:\"minecraft:stone\",Count:1b},".repeat(27);
        planned("Full", "sophisticatedbackpacks:backpack{contentsUuid:[I;1,2,3,4],contents:["
                + full.substring(0, full.length() - 1) + "]}", "chest", MINING);
        String out = client.run("click 420 122", "tick 75", "screen", "show carried");
        assertTrue(out.contains("Stopped: the backpack is full."), out);
        // The jewel that was being moved is still on the cursor when the run stops.
        assertTrue(out.contains("> show carried\nJewel x1"), out);
    }

    @Test
    void anUnplannedJewelIsPutBackOnTheNetworkAndCounted() throws Exception {
        // An ae2 storage, where jewels come back from a network.
        planned("Unplanned", BACKPACK, "ae2", MINING);
        client.run("click 420 122", "tick 4");
        ItemStack other = new ItemStack(ModItems.JEWEL);
        other.m_41751_(TagParser.m_129359_(SOULBOUND.substring(SOULBOUND.indexOf('{'))));
        // After four ticks the carried stack is replaced with the soulbound jewel, which is not in
        // the plan.
        Minecraft.m_91087_().f_91074_.containerMenu.setCarried(other);
        String out = client.run("tick 3", "screen", "show storage 1 64 2");
        // The report counts 0 collected, the planned jewel as not found, and 1 other jewel put
        // back. It wraps onto a second text line at y 153.
        assertTrue(out.contains("Collected 0 jewels. 1 not found. Put\ntext 412,153 back 1 other jewel."), out);
        // The soulbound jewel shows up in the storage again.
        assertTrue(out.contains("soulbound"), out);
    }
}
