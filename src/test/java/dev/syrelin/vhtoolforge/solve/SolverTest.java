/*
 * Builds solver inputs by hand and checks what Solver.solve picks. The tests cover which jewel or
 * craft covers each required flag, that capacity holds unless forced jewels pass it, that a unique
 * key is taken at most once, and that nice-to-have flags win a place. Assertions on ids also pin
 * the order of the selected list.
 */
package dev.syrelin.vhtoolforge.solve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.syrelin.vhtoolforge.model.Craft;
import dev.syrelin.vhtoolforge.model.Jewel;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The solver's rules: required flags, capacity, uniques and nice-to-have flags. */
class SolverTest {

    /**
     * A miningSpeed of 0 or less records no mining_speed stat, so jewels made for the flag tests
     * give a goal nothing to count.
     */
    private static Jewel jewel(String id, int size, double miningSpeed, String uniqueKey, String... flags) {
        Jewel j = new Jewel();
        j.id = id;
        j.size = size;
        if (miningSpeed > 0) j.nums.put("mining_speed", miningSpeed);
        j.uniqueKey = uniqueKey;
        j.flags.addAll(List.of(flags));
        return j;
    }

    private static Solver.Input input(int capacity, Jewel... pool) {
        Solver.Input in = new Solver.Input();
        in.capacity = capacity;
        in.baseFlag = "picking";
        in.pool.addAll(List.of(pool));
        return in;
    }

    private static List<String> ids(Solver.Result r) {
        return r.selected.stream().map(j -> j.id).toList();
    }

    @Test
    void requiredFlagComesFromTheCheapestJewelPerCoveredFlagElseACraftElseIsMissing() {
        Solver.Input in = input(60,
                jewel("pair", 6, 0, null, "smelting", "hydrovoid"),
                jewel("single", 4, 0, null, "smelting"),
                jewel("dear", 12, 0, null, "coin_affinity"));
        in.requiredFlags.addAll(List.of("smelting", "hydrovoid", "pulverizing", "coin_affinity", "wooden_affinity"));
        in.crafts.put("pulverizing", new Craft(10, "3 Iron Ingot"));
        in.crafts.put("coin_affinity", new Craft(5, "1 Gold"));
        Solver.Result r = Solver.solve(in);
        // single costs 4 alone, but pair covers two flags for 6, which is 3 per flag, so pair
        // supplies both smelting and hydrovoid. coin_affinity takes the size-5 craft over the
        // size-12 jewel dear.
        assertEquals(List.of("pair", "craft:pulverizing", "craft:coin_affinity"), ids(r));
        assertEquals(List.of("craft:pulverizing", "craft:coin_affinity"), r.crafts.stream().map(j -> j.id).toList());
        assertEquals(List.of("wooden_affinity"), r.missing);
        // 21 is pair's 6 plus the crafts' 10 and 5; the missing flag adds nothing.
        assertEquals(21, r.used);
    }

    @Test
    void capacityIsNeverPassedUnlessTheForcedJewelsPassIt() {
        Solver.Input in = input(20, jewel("a", 8, 3, null), jewel("b", 8, 3, null), jewel("c", 6, 3, null),
                jewel("d", 5, 1, null));
        in.goals.add(new Solver.NumGoal("mining_speed", 100, 9, 1, 0));
        Solver.Result r = Solver.solve(in);
        assertTrue(r.used <= 20 && !r.over, r.used + " " + ids(r));
        // No mix of these sizes sums to exactly 20. The only way to reach 19 is one 8 with the 6
        // and the 5, and that set also gives the largest mining_speed total that fits, 3+3+1 = 7.
        assertEquals(19, r.used);

        in.forced.addAll(List.of(jewel("big", 15, 0, null), jewel("bigger", 10, 0, null)));
        r = Solver.solve(in);
        // The forced jewels make 15 + 10 = 25, over the 20 capacity. They are still kept and over
        // is raised, and no pool jewel is added on top.
        assertTrue(r.over);
        assertEquals(List.of("big", "bigger"), ids(r));
    }

    @Test
    void twoJewelsWithOneUniqueKeyAreNeverBothChosen() {
        Solver.Input in = input(50, jewel("u1", 3, 5, "the_vault:keen"), jewel("u2", 3, 5, "the_vault:keen"));
        in.goals.add(new Solver.NumGoal("mining_speed", 19, 9, 1, 0));
        // Both jewels would help the goal, but their shared key the_vault:keen lets only one in.
        assertEquals(1, Solver.solve(in).selected.size());

        // A required flag is not taken from a jewel whose unique key a forced jewel already has.
        in = input(50, jewel("smelter", 3, 0, "the_vault:keen", "smelting"));
        in.forced.add(jewel("ticked", 3, 0, "the_vault:keen"));
        in.requiredFlags.add("smelting");
        Solver.Result r = Solver.solve(in);
        assertEquals(List.of("ticked"), ids(r));
        assertEquals(List.of("smelting"), r.missing);

        // Nor from a jewel whose unique key a supplier chosen for an earlier flag has.
        in = input(50, jewel("smelter", 3, 0, "the_vault:keen", "smelting"),
                jewel("voider", 3, 0, "the_vault:keen", "hydrovoid"));
        in.requiredFlags.addAll(List.of("smelting", "hydrovoid"));
        r = Solver.solve(in);
        assertEquals(List.of("smelter"), ids(r));
        assertEquals(List.of("hydrovoid"), r.missing);
    }

    @Test
    void niceToHaveFlagsAreScored() {
        Solver.Input in = input(10, jewel("plain", 2, 0, null), jewel("bound", 2, 0, null, "soulbound"));
        in.niceFlags.add("soulbound");
        Solver.Result r = Solver.solve(in);
        assertEquals(List.of("bound"), ids(r));
        // With its one nice flag met, percent is 1.0. plain earns no score, so it is left out.
        assertEquals(1.0, r.percent());
        assertFalse(r.over);
    }
}
