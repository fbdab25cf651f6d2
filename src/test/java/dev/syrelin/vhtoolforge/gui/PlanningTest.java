/*
 * Plans a tool end to end by clicking through the mod's screen with the example pack. scanned()
 * stores three level-30 jewels of sizes 5, 8 and 3 from a chest. It then opens the Targets tab and
 * types a Mining Speed target of 15. The tests check the solver's result text, the saved JSON, the
 * must-have flags, a ticked unique, the preview tooltips, and grouping and locking on the Plan
 * tab.
 */
package dev.syrelin.vhtoolforge.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.syrelin.vhtoolforge.InClient;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Planning a tool on the Targets and Plan tabs, with the example pack, played through the stand-in client. */
class PlanningTest extends InClient {

    @BeforeAll
    static void pack() throws Exception {
        // The pack must be in the config dir before any test joins a world.
        copyPack();
    }

    /** Joins the world, scans three level-30 jewels from a chest and opens the screen's Targets tab with a Mining Speed target of 15. */
    private static String scanned(String world, String... then) {
        // The first jewel has mining speed 2.5 and item quantity 0.05, the second has mining speed
        // 4.0, and the third has soulbound and item quantity 0.03.
        client.run("join local " + world, "place 1 64 2 chest",
                "put 1 64 2 " + jewel(5, mod("mining_speed", "2.5f"), mod("item_quantity", "0.05f")),
                "put 1 64 2 " + jewel(8, mod("mining_speed", "4.0f")),
                "put 1 64 2 " + jewel(3, mod("soulbound", "1b"), mod("item_quantity", "0.03f")),
                "use 1 64 2", "click 420 100", "key escape", "key comma", "tick", "click 30 80", "click 180 110", "type 15");
        // The given follow-up commands run after the setup, and their output is returned.
        return client.run(then);
    }

    private static String store(String world) throws Exception {
        // Reads the world's saved store file as text.
        return Files.readString(config.resolve("vhtoolforge/data/local_" + world + ".json"));
    }

    @Test
    void targetsAndRankAreKeptAndTheResultShowsTheSolversChoice() throws Exception {
        // Item quantity is typed as 6 and the result is checked after three ticks.
        String out = scanned("Targets", "click 180 130", "type 6", "click 240 110", "click 240 142", "tick 3", "screen");
        // With the item quantity target all three jewels are used: 5 + 8 + 3 = 16 of 50 capacity.
        assertTrue(out.contains("text 564,53 16 / 50") && out.contains("text 396,192 100%")
                && out.contains("text 476,192 3") && out.contains("text 556,192 34"), out);
        assertTrue(out.contains("All stat targets are met.") && out.contains("Tool level: 30."), out);
        // The Mining Speed target is saved with value 15.0 and rank 1.
        assertTrue(store("Targets").replaceAll("\\s", "").contains("\"mining_speed\":{\"value\":15.0,\"rank\":1}"));
        // Backspace clears the item quantity target, so the solver drops to two jewels, 5 + 8 = 13
        // of 50.
        out = client.run("click 180 130", "key backspace", "tick 3", "screen");
        assertTrue(out.contains("text 476,192 2") && out.contains("text 564,53 13 / 50"), out);
        // The cleared target's 0.06, which is 6 typed as a percent, is no longer saved.
        assertFalse(store("Targets").contains("\"value\": 0.06"));
    }

    @Test
    void aMustHaveFlagIsReservedForCraftingOrReportedMissing() {
        // Scrolls down to the flag rows and clicks two of them.
        String out = scanned("Flags", "scroll 100 200 -10", "click 300 233", "click 40 255", "tick 3", "screen");
        assertTrue(out.contains("text 346,230 craft") && out.contains("text 186,252 \u2718"), out);
        // The pack's Pulverizing recipe reserves 10 capacity for crafting.
        assertTrue(out.contains("Reserved 10 capacity for jewels to") && out.contains("craft: Pulverizing"), out);
        // Hydrovoid has neither a scanned jewel nor a recipe, so it is reported missing.
        assertTrue(out.contains("No jewel or recipe for: Hydrovoid"), out);
    }

    @Test
    void aTickedUniqueWithASizeIsForcedIntoThePlan() throws Exception {
        String out = scanned("Unique", "scroll 100 200 -10", "screen");
        // The pack's Keen Edge unique is listed with Smelting and Reach, a size range of 4-10 and
        // a default size of 6.
        assertTrue(out.contains("text 56,293 Keen Edge") && out.contains("text 156,293 Smelting, Reach")
                && out.contains("text 348,293 4-10") && out.contains("text 336,315 Size 6"), out);
        // The unique is ticked and its size changed from 6 to 8, then the Plan tab is opened and
        // the point 27,169 hovered.
        out = client.run("click 20 293", "click 320 295", "key backspace", "type 8", "tick 3", "click 185 80", "screen 27 169");
        // The saved unique entry is turned on with size 8.
        assertTrue(store("Unique").replaceAll("\\s", "").contains("\"the_vault:keen_edge\":{\"on\":true,\"size\":8}"));
        // The forced unique appears in the plan's Uniques group at the chosen size.
        assertTrue(out.contains("text 24,153 Uniques") && out.contains("Size: 8 | Smelting | Reach: 0.5"), out);
    }

    @Test
    void previewCardsShowTheToolAsEnteredAndAsBuiltFromThePacksToolList() {
        String out = scanned("Preview", "tick 3", "screen 430 120");
        // Only the material and base type from the pack's tool list are offered.
        assertTrue(out.contains("icon 94,26 Echoing Ingot") && out.contains("icon 234,26 Echoing Hammer"), out);
        assertFalse(out.contains("Starlight") || out.contains("Echoing Shovel"), out);
        // The card for the tool as entered.
        assertTrue(out.contains("tooltip Echoing Pickaxe | Level 30 | Capacity: 50 | Picking | Mining Speed: 6.0"), out);
        out = client.run("screen 551 120");
        // The built card lists the chosen jewels' rolls in order: 2.5 and 0.05 from the size-5
        // jewel, then 4.0 from the size-8 jewel.
        assertTrue(out.contains("tooltip Echoing Pickaxe | Level 30 | Capacity: 50 | Picking | Mining Speed: 2.5 | Item Quantity: 0.05 | Mining Speed: 4.0"), out);
    }

    @Test
    void planTabGroupsTheJewelsChoosesABackpackAndLocks() throws Exception {
        // The backpack goes in at index 4, then the Plan tab is opened at 185,80.
        String out = scanned("Plan", "give 4 sophisticatedbackpacks:backpack{contentsUuid:[I;1,2,3,4]}",
                "tick 3", "click 185 80", "screen 27 125");
        // The plan groups its two jewels under the chest source, with none yet in the backpack,
        // and finds the backpack in hotbar slot 5.
        assertTrue(out.contains("text 24,99 Chest") && out.contains("text 282,99 0/2 in backpack")
                && out.contains("In Chest (1, 64, 2)") && out.contains("text 418,120 Backpack (hotbar slot 5)"), out);
        // Choosing the backpack saves index 4, and the button at 420,228 locks the plan.
        out = client.run("click 420 120", "click 420 228", "tick", "screen");
        assertTrue(store("Plan").contains("\"backpackSlot\": 4"));
        assertTrue(out.contains("text 418,14 Plan locked") && out.contains("Unlock plan"), out);
        // The same button unlocks the plan again.
        out = client.run("click 420 228", "tick 2", "screen");
        assertTrue(out.contains("text 430,14 Live plan") && out.contains("Lock plan"), out);
    }
}
