/*
 * Tests Planner.input, which turns a Store into the solver's input: weighted numeric goals, a pool
 * of jewels it may use, and forced jewels for ticked uniques. The stores are built directly rather
 * than loaded from a world. The pack is copied first because the frost_heart unique is made from
 * pack data.
 */
package dev.syrelin.vhtoolforge.plan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.syrelin.vhtoolforge.InClient;
import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Source;
import dev.syrelin.vhtoolforge.solve.Solver;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Turning the store and the settings into the solver's input, with the example pack. */
class PlannerTest extends InClient {

    @BeforeAll
    static void pack() throws Exception {
        copyPack();
    }

    private static Jewel jewel(String id, String source, int level, int size, String uniqueKey) {
        Jewel j = new Jewel();
        j.id = id;
        j.sourceKey = source;
        j.level = level;
        j.size = size;
        j.uniqueKey = uniqueKey;
        return j;
    }

    private static Source source(String key, boolean enabled) {
        Source s = new Source();
        s.key = key;
        s.enabled = enabled;
        return s;
    }

    @Test
    void goalWeightsFollowRanksAndHammerOnlyStatsCountOnlyOnTheHammer() {
        Store store = new Store();
        // Mining speed has rank 1 and durability has no rank set.
        store.settings.target("mining_speed").value = 15.0;
        store.settings.target("mining_speed").rank = 1;
        store.settings.target("durability").value = 5000.0;
        store.settings.target("hammer_size").value = 3.0;
        List<Solver.NumGoal> goals = Planner.input(store).goals;
        // hammer_size is left out because the base type is not HAMMER.
        assertEquals(List.of("mining_speed", "durability"), goals.stream().map(Solver.NumGoal::stat).toList());
        // Rank 1 weighs 9 here against 1 for the goal with no rank.
        assertEquals(9.0, goals.get(0).weight());
        assertEquals(1.0, goals.get(1).weight());
        // Rank 20 gives weight 1.
        assertEquals(1.0, Planner.weight(store.settings, 20));

        store.settings.baseType = "HAMMER";
        goals = Planner.input(store).goals;
        // With HAMMER as the base type, hammer_size is added as the third goal.
        assertEquals(3, goals.size());
        // The rank-1 weight becomes 10 once there are three goals.
        assertEquals(10.0, goals.get(0).weight());
        // hammer_size gets base 1.0.
        assertEquals(1.0, goals.get(2).base());
    }

    @Test
    void poolLeavesOutDisabledSourcesAndJewelsAboveTheLevelCap() {
        Store store = new Store();
        store.sources.addAll(List.of(source("A", true), source("B", false)));
        // "low" and "cap" are at or under the cap. "high" is level 51, above the cap, and "off"
        // comes from the disabled source B.
        store.jewels.addAll(List.of(jewel("low", "A", 30, 3, null), jewel("cap", "A", 50, 3, null),
                jewel("high", "A", 51, 3, null), jewel("off", "B", 10, 3, null)));
        store.settings.maxLevel = 50;
        assertEquals(List.of("low", "cap"), Planner.input(store).pool.stream().map(j -> j.id).toList());
    }

    @Test
    void aTickedUniqueIsTheScannedCopyNearestItsSizeElseMadeFromPackData() {
        Store store = new Store();
        store.sources.add(source("A", true));
        Jewel nearest = jewel("k7", "A", 30, 7, "the_vault:keen_edge");
        store.jewels.addAll(List.of(jewel("k4", "A", 30, 4, "the_vault:keen_edge"), nearest,
                jewel("k10", "A", 30, 10, "the_vault:keen_edge")));
        store.settings.unique("the_vault:keen_edge").on = true;
        store.settings.unique("the_vault:keen_edge").size = 8;
        store.settings.unique("the_vault:frost_heart").on = true;
        List<Jewel> forced = Planner.input(store).forced;
        // The forced entry is the scanned instance itself.
        assertSame(nearest, forced.get(0));
        Jewel made = forced.get(1);
        // No frost_heart was scanned, so one is built with the "unique:" prefix on its key.
        assertEquals("unique:the_vault:frost_heart", made.id);
        assertEquals(Jewel.Kind.UNIQUE_TICKED, made.kind);
        // Size 6 and the ability text come from the example pack.
        assertEquals(6, made.size);
        assertEquals(List.of("Cast frost nova on loot (when mining)"), List.copyOf(made.extras));
    }
}
