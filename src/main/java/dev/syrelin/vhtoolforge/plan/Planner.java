package dev.syrelin.vhtoolforge.plan;

import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.model.Source;
import dev.syrelin.vhtoolforge.pack.PackConfig;
import dev.syrelin.vhtoolforge.solve.Solver;
import dev.syrelin.vhtoolforge.stat.BaseType;
import dev.syrelin.vhtoolforge.stat.Stats;

import iskallia.vault.item.tool.ToolMaterial;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Assembles a {@link Solver.Input} from stored data + current settings + the bundled pack. */
public final class Planner {

    /**
     * An unknown material name makes valueOf throw IllegalArgumentException, and a null one throws
     * NullPointerException. Both fall back to CHROMATIC_IRON_INGOT instead of failing.
     */
    public static ToolMaterial material(Settings s) {
        try {
            return ToolMaterial.valueOf(s.material);
        } catch (IllegalArgumentException | NullPointerException e) {
            return ToolMaterial.CHROMATIC_IRON_INGOT;
        }
    }

    public static String baseFlag(Settings s) {
        return BaseType.fromId(s.baseType).flagId();
    }

    public static boolean hammer(Settings s) {
        return BaseType.fromId(s.baseType).isHammer();
    }

    public static int capacity(Settings s) {
        // Extra capacity counts only when it is switched on, and a negative amount adds nothing.
        // For example, a material capacity of 10 with 5 extra gives 15.
        return material(s).getCapacity() + (s.extraCapacity ? Math.max(0, s.extraCapacityAmount) : 0);
    }

    /** Number of ranked stats the current base type offers weights for (hammer-only stats need a hammer). */
    public static int rankCount(Settings s) {
        int n = 0;
        for (Stats.Num num : Stats.NUMS) {
            // This uses the same hammer-only skip as the goal loop in input, so the number of
            // ranks always matches the stats that can become goals.
            if (num.hammerOnly() && !hammer(s)) continue;
            n++;
        }
        return n;
    }

    /** Weight for a rank {@code n} (1..rankCount): {@code rankCount + 1} for rank 1, never below 1. Unranked = 1. */
    public static double weight(Settings s, Integer rank) {
        if (rank == null) return 1.0;
        // Ranks are not checked against 1..rankCount. With rankCount 6, rank 1 gives 7 and rank 6
        // gives 2. Any rank from 7 up gives 1, and rank 0 gives 8.
        return Math.max(1, rankCount(s) + 2 - rank);
    }

    /** Stat value the tool's own base contributes; hammer-only stats contribute nothing on other tools. */
    public static double base(Settings s, Stats.Num n) {
        if (n.hammerOnly()) return hammer(s) ? n.base() : 0.0;
        return n.base();
    }

    /** Selected flags that are hard requirements (not base-only, not nice-to-have, not the base type's own flag). */
    public static Set<String> requiredFlags(Settings s) {
        Set<String> out = new LinkedHashSet<>();
        String base = baseFlag(s);
        for (Stats.Flag f : Stats.FLAGS) {
            // The base type's own flag is skipped because the base already provides it, so it is
            // never a requirement.
            if (f.baseOnly() || f.niceToHave() || f.id().equals(base)) continue;
            if (s.flags.contains(f.id())) out.add(f.id());
        }
        return out;
    }

    /** Builds the solver input: weighted stat goals, required and nice-to-have flags, candidate pool and forced uniques. */
    public static Solver.Input input(Store store) {
        Settings s = store.settings;
        PackConfig pack = PackConfig.get();
        Solver.Input in = new Solver.Input();
        in.capacity = capacity(s);
        in.baseFlag = baseFlag(s);
        in.hammer = hammer(s);

        for (Stats.Num n : Stats.NUMS) {
            if (n.hammerOnly() && !in.hammer) continue;
            Settings.Target t = s.targets.get(n.id());
            // A stat with no target, a null value or a value of zero or less never becomes a goal.
            if (t == null || t.value == null || t.value <= 0) continue;
            in.goals.add(new Solver.NumGoal(n.id(), t.value, base(s, n), weight(s, t.rank), n.jewelCap()));
        }
        in.requiredFlags.addAll(requiredFlags(s));
        for (Stats.Flag f : Stats.FLAGS) {
            if (f.niceToHave() && s.flags.contains(f.id())) in.niceFlags.add(f.id());
        }

        // Candidate pool = scanned jewels from enabled sources, within the max-level cap.
        Set<String> enabled = new HashSet<>();
        for (Source src : store.sources) if (src.enabled) enabled.add(src.key);
        for (Jewel j : store.jewels) {
            if (!enabled.contains(j.sourceKey)) continue;
            // A null maxLevel means no cap. A jewel exactly at the cap is kept.
            if (s.maxLevel != null && j.level > s.maxLevel) continue;
            in.pool.add(j);
        }

        // Ticked uniques become FORCED jewels: the scanned copy whose size is closest to the requested
        // one, or, if none was scanned, one synthesised from pack data.
        for (PackConfig.UniqueJewel u : pack.uniques) {
            Settings.UniqueChoice c = s.uniques.get(u.key());
            if (c == null || !c.on) continue;
            // A fixed-size unique ignores the chosen size. Otherwise the chosen size, or the
            // minimum when none is set, is clamped into the unique's range.
            int wanted = u.size().fixed() ? u.size().min()
                    : u.size().clamp(c.size == null ? u.size().min() : c.size);
            Jewel stored = null;
            // Only the pool counts here, so jewels from disabled sources or above the level cap
            // are never forced. The strict < keeps the earlier copy on a tie. With wanted 3, sizes
            // 2 and 4 resolve to whichever comes first.
            for (Jewel j : in.pool)
                if (u.key().equals(j.uniqueKey)
                        && (stored == null || Math.abs(j.size - wanted) < Math.abs(stored.size - wanted)))
                    stored = j;
            // A scanned copy is used even if its size differs from the wanted size. It also stays
            // in the pool.
            if (stored != null) { in.forced.add(stored); continue; }
            Jewel p = new Jewel();
            // A synthesised jewel has no sourceKey or snbt, so it can never tag-match a stored
            // item.
            p.id = "unique:" + u.key();
            p.kind = Jewel.Kind.UNIQUE_TICKED;
            p.name = u.name();
            p.size = wanted;
            p.uniqueKey = u.key();
            p.nums.putAll(u.nums());
            p.flags.addAll(u.flags());
            p.extras.addAll(u.extras());
            in.forced.add(p);
        }

        in.crafts.putAll(pack.crafts);
        return in;
    }

    /** Computes the current plan. */
    public static Solver.Result plan(Store store) {
        return Solver.solve(input(store));
    }

    /** Recomputes the current plan and locks the selection. */
    public static void lockCurrentPlan() {
        Store st = Store.get();
        // The plan is recomputed from the store's current state, not taken from an earlier result.
        st.lockPlan(plan(st).selected);
    }

    /** Highest jewel level in a selection (0 if empty). */
    public static int maxLevel(List<Jewel> sel) {
        int m = 0;
        // Starting at 0 means an empty selection gives 0, and so do selections whose levels are
        // all 0 or below.
        for (Jewel j : sel) m = Math.max(m, j.level);
        return m;
    }

    private Planner() {}
}
