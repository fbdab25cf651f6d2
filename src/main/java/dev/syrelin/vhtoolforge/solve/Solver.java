package dev.syrelin.vhtoolforge.solve;

import dev.syrelin.vhtoolforge.model.Craft;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.stat.Stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The toolforging solver.
 *
 * <p>Chooses a set of jewels within {@code capacity} hearts that maximises weighted
 * numeric-stat coverage plus "nice to have" flag bonuses, honouring the unique rule.
 *
 * <p>Selection is a greedy pass followed by swap local search, rescored with
 * the exact objective. A required flag is covered by the cheapest pool supplier,
 * else by a craft placeholder jewel that stays included in the selection, else it
 * is reported as missing.
 */
public final class Solver {

    /**
     * Gains at or below this count as no improvement. This keeps floating-point noise from being
     * taken as progress and stops the search cycling between equal selections.
     */
    private static final double TOLERANCE = 1e-12;
    /** Tie-break epsilon: among equal coverage, prefer fewer hearts. */
    private static final double CAPACITY_TIEBREAK = 1.0e-4;
    /**
     * Upper bound on improvement rounds per greedy order, so the search always ends even if small
     * gains keep appearing.
     */
    private static final int LOCAL_SEARCH_PASSES = 40;
    private static final int GREEDY_ORDERS = 3; // ratio / raw / sqrt-size descents

    /** A numeric-stat goal: weight toward reaching {@code target}. */
    public record NumGoal(String stat, double target, double base, double weight, double jewelCap) {}

    public static final class Input {
        public int capacity;
        public String baseFlag;          // one of {@code picking|axing|shovelling|reaping|hammering}
        public boolean hammer;           // tool is the hammer (hammer_size counts)
        public List<NumGoal> goals = new ArrayList<>();
        public Set<String> requiredFlags = new LinkedHashSet<>();
        public Set<String> niceFlags = new LinkedHashSet<>();
        public List<Jewel> pool = new ArrayList<>();
        /** Pre-picked / pinned jewels that are always included and excluded from the candidates. */
        public List<Jewel> forced = new ArrayList<>();
        /** flag id to craft recipe, used to cover required flags. */
        public Map<String, Craft> crafts = new HashMap<>();
    }

    public static final class Result {
        public List<Jewel> selected = new ArrayList<>();
        public int used;
        public int capacity;
        public boolean over;             // the locked set uses more than {@code capacity}
        public List<String> missing = new ArrayList<>(); // required flags with no pool supplier and no recipe
        public List<Jewel> crafts = new ArrayList<>();   // synthetic craft nodes spliced into selected
        public double score;
        public double maxScore;
        /** Goal / nice-to-have coverage as a fraction of the maximum score. */
        public double percent() {
            return maxScore <= 0 ? 1.0 : score / maxScore;
        }
    }

    /** Summed numeric stats and merged flags of a selection. */
    public static final class Totals {
        public final Map<String, Double> nums = new HashMap<>();
        public final Set<String> flags = new HashSet<>();
    }

    /**
     * The base flag is always present, even with an empty selection. The hammer_size stat is
     * dropped entirely unless the tool is the hammer.
     */
    public static Totals totals(Input in, List<Jewel> sel) {
        Totals t = new Totals();
        if (in.baseFlag != null) t.flags.add(in.baseFlag);
        for (Jewel j : sel) {
            for (String f : j.flags) {
                // hammering is derived from the hammer tool, not jewels
                if (!"hammering".equals(f)) t.flags.add(f);
            }
            for (Map.Entry<String, Double> e : j.nums.entrySet()) {
                if ("hammer_size".equals(e.getKey()) && !in.hammer) continue; // hammer-only stat
                t.nums.merge(e.getKey(), e.getValue(), Double::sum);
            }
        }
        // Caps are applied to the summed total, not per jewel. With a cap of 7, three jewels of
        // hammer_size 3 give 7, not 9.
        for (NumGoal g : in.goals) {
            if (g.jewelCap() > 0 && t.nums.containsKey(g.stat())) {
                t.nums.put(g.stat(), Math.min(g.jewelCap(), t.nums.get(g.stat())));
            }
        }
        return t;
    }

    /** Σ goals (weight × min(1, (base+total)/target)) + Σ nice hits (weight 1.0). */
    static double score(Input in, List<Jewel> sel) {
        Totals t = totals(in, sel);
        double s = 0;
        for (NumGoal g : in.goals) {
            double total = g.base() + t.nums.getOrDefault(g.stat(), 0.0);
            // Each goal saturates at its weight and overshoot adds nothing. With base 9, jewel
            // total 4 and target 26, the goal earns 13/26 = 0.5 of its weight.
            s += g.weight() * Math.min(1.0, total / g.target());
        }
        for (String f : in.niceFlags) if (t.flags.contains(f)) s += 1.0;
        return s;
    }

    /** Σ goal weights + number of nice-to-have flags. */
    static double maxScore(Input in) {
        // This is the ceiling of score(): every goal fully met plus every nice flag present, each
        // of those worth 1.0.
        double m = in.niceFlags.size();
        for (NumGoal g : in.goals) m += g.weight();
        return m;
    }

    public static Result solve(Input in) {
        Result r = new Result();
        r.capacity = in.capacity;
        r.maxScore = maxScore(in);
        // A copy, because coverRequiredFlags appends pool suppliers and craft placeholders to it.
        List<Jewel> locked = new ArrayList<>(in.forced);
        coverRequiredFlags(in, locked, r);

        int lockedUsed = locked.stream().mapToInt(j -> j.size).sum();
        // An over-sized locked set is returned as is, with over set, and no optimisation is run.
        if (lockedUsed > in.capacity || (in.goals.isEmpty() && in.niceFlags.isEmpty())) {
            // Locked set already over-sized, or nothing to optimise: just return the locked set.
            r.selected = locked;
            r.used = lockedUsed;
            r.over = lockedUsed > in.capacity;
            r.score = score(in, locked);
            return r;
        }

        List<Jewel> candidates = candidates(in, locked);
        List<Jewel> best = null;
        double bestObj = -Double.MAX_VALUE;
        // Every order starts again from the locked set. The winner is chosen by objective, so
        // among equal scores the one using fewer hearts is kept.
        for (int order = 0; order < GREEDY_ORDERS; order++) {
            List<Jewel> sel = optimize(in, locked, candidates, order);
            double o = objective(in, sel);
            if (o > bestObj) { bestObj = o; best = sel; }
        }
        r.selected = best;
        r.used = best.stream().mapToInt(j -> j.size).sum();
        r.score = score(in, best);
        return r;
    }

    // ---------- required flags: cheapest pool supplier, else craft, else report missing ----------

    private static void coverRequiredFlags(Input in, List<Jewel> locked, Result r) {
        Set<String> need = new LinkedHashSet<>(in.requiredFlags);
        // Flags already supplied by the base or by forced jewels need no supplier.
        need.removeAll(totals(in, locked).flags);
        while (!need.isEmpty()) {
            // Flags are handled in requiredFlags insertion order, so the outcome is deterministic.
            String flag = need.iterator().next();
            Jewel best = null;
            double bestCost = Double.MAX_VALUE;
            for (Jewel j : in.pool) {
                if (locked.contains(j) || !j.flags.contains(flag) || j.size <= 0 || clashesUnique(locked, j)) continue;
                int covered = 0;
                for (String f : j.flags) if (need.contains(f)) covered++;
                // Cost is hearts per still-needed flag covered, so multi-flag jewels are favoured.
                // A size-4 jewel covering two needed flags costs 2.0 and beats a size-3
                // single-flag jewel. covered is at least 1 because the jewel carries the flag
                // being handled.
                double cost = (double) j.size / covered;
                if (cost < bestCost) { bestCost = cost; best = j; }
            }
            Craft craft = in.crafts.get(flag);
            double craftCost = craft == null ? Double.MAX_VALUE : craft.size();
            // On a tie the pool jewel wins. A pool jewel's per-flag cost is compared against the
            // craft's full size.
            if (best != null && bestCost <= craftCost) {
                locked.add(best);
                // Every needed flag this jewel carries is satisfied at once.
                need.removeAll(best.flags);
            } else if (craft != null) {
                Jewel c = craftPlaceholder(flag, craft);
                locked.add(c);
                r.crafts.add(c);
                need.remove(flag); // a craft covers only its own flag
            } else {
                r.missing.add(flag);
                need.remove(flag);
            }
        }
    }

    /**
     * The id depends only on the flag, so each required flag yields at most one placeholder.
     */
    private static Jewel craftPlaceholder(String flag, Craft craft) {
        Jewel c = new Jewel();
        c.id = "craft:" + flag;
        c.kind = Jewel.Kind.CRAFT;
        c.name = Stats.name(flag) + " Jewel";
        c.size = craft.size();
        c.flags.add(flag);
        c.craftCost = craft.cost();
        return c;
    }

    // ---------- candidate filtering ----------

    private static List<Jewel> candidates(Input in, List<Jewel> locked) {
        Set<String> lockedUniques = new HashSet<>();
        for (Jewel j : locked) if (j.uniqueKey != null) lockedUniques.add(j.uniqueKey);
        List<Jewel> candidates = new ArrayList<>();
        for (Jewel j : in.pool) {
            // Locked jewels, jewels of size 0 or less, and jewels sharing a unique key with a
            // locked jewel can never be added.
            if (locked.contains(j) || j.size <= 0 || (j.uniqueKey != null && lockedUniques.contains(j.uniqueKey))) {
                continue;
            }
            // A jewel that touches no goal stat and no nice flag cannot raise the score; it can
            // only spend hearts.
            if (contributes(in, j)) candidates.add(j);
        }
        return candidates;
    }

    private static boolean contributes(Input in, Jewel j) {
        for (NumGoal g : in.goals) if (j.nums.containsKey(g.stat())) return true;
        for (String f : in.niceFlags) if (j.flags.contains(f)) return true;
        return false;
    }

    // ---------- greedy + swap local search, rescored with the exact objective ----------

    private static double objective(Input in, List<Jewel> sel) {
        int used = 0;
        for (Jewel j : sel) used += j.size;
        // The penalty is at most CAPACITY_TIEBREAK for a full selection, which is tiny next to
        // real score gains. For example, 6 of 12 hearts subtracts 0.00005. Math.max guards against
        // a zero capacity.
        return score(in, sel) - CAPACITY_TIEBREAK * used / Math.max(1, in.capacity);
    }

    /** Mutable working selection: its jewels, hearts used and objective. */
    private static final class Selection {
        List<Jewel> jewels;
        int used;
        double objective;

        void set(List<Jewel> jewels, int used, double objective) {
            this.jewels = jewels;
            this.used = used;
            this.objective = objective;
        }
    }

    private static boolean fits(Input in, List<Jewel> sel, int used, Jewel j) {
        return used + j.size <= in.capacity && !clashesUnique(sel, j);
    }

    /** Greedy add then swap local search, starting from {@code locked}; returns a local optimum. 0=cost-effectiveness, 1=raw, 2=sqrt-cost. */
    private static List<Jewel> optimize(Input in, List<Jewel> locked, List<Jewel> candidates, int order) {
        Selection st = new Selection();
        List<Jewel> start = new ArrayList<>(locked);
        // A fresh list, so the greedy pass and the search never mutate the caller's locked list.
        st.set(start, locked.stream().mapToInt(j -> j.size).sum(), objective(in, start));
        // Jewels in this set are never removed or swapped out.
        Set<Jewel> lockedSet = new HashSet<>(locked);

        greedy(in, st, candidates, order);

        // Removals and swaps are tried first, then pure additions. The loop stops at the first
        // pass with no gain.
        for (int pass = 0; pass < LOCAL_SEARCH_PASSES; pass++) {
            boolean improved = removeOrSwap(in, st, lockedSet, candidates);
            if (!improved) improved = fillGaps(in, st, candidates);
            if (!improved) break;
        }
        return st.jewels;
    }

    private static void greedy(Input in, Selection st, List<Jewel> candidates, int order) {
        List<Jewel> sel = st.jewels;
        for (;;) {
            Jewel pick = null;
            // Starting at TOLERANCE means only a strictly positive key can be picked.
            double pickKey = TOLERANCE;
            for (Jewel j : candidates) {
                if (sel.contains(j) || !fits(in, sel, st.used, j)) continue;
                // Trial add; removing the last element restores sel.
                sel.add(j);
                double d = objective(in, sel) - st.objective;
                sel.remove(sel.size() - 1);
                if (d <= TOLERANCE) continue;
                double key = switch (order) {
                    case 1 -> d;
                    // With a gain of 0.2 on a size-4 jewel, the key is 0.1 here, compared with
                    // 0.05 for the ratio order and 0.2 for the raw order.
                    case 2 -> d / Math.sqrt(j.size);
                    default -> d / j.size;
                };
                if (key > pickKey) { pickKey = key; pick = j; }
            }
            if (pick == null) return;
            sel.add(pick);
            st.used += pick.size;
            st.objective = objective(in, sel);
        }
    }

    /**
     * First improvement wins. The method returns on the first removal or one-for-one swap that
     * raises the objective. Dropping a jewel that adds no score wins through the heart tie-break
     * alone.
     */
    private static boolean removeOrSwap(Input in, Selection st, Set<Jewel> lockedSet, List<Jewel> candidates) {
        for (int i = 0; i < st.jewels.size(); i++) {
            Jewel out = st.jewels.get(i);
            if (lockedSet.contains(out)) continue;
            // The working list is copied, so st is only changed by set().
            List<Jewel> without = new ArrayList<>(st.jewels);
            without.remove(i);
            int usedWithout = st.used - out.size;
            double ow = objective(in, without);
            if (ow > st.objective + TOLERANCE) { st.set(without, usedWithout, ow); return true; }
            for (Jewel j : candidates) {
                // Fit is checked against the list without the removed jewel, so its hearts and
                // unique key are freed for the replacement.
                if (st.jewels.contains(j) || !fits(in, without, usedWithout, j)) continue;
                without.add(j);
                double v = objective(in, without);
                if (v > st.objective + TOLERANCE) { st.set(without, usedWithout + j.size, v); return true; }
                without.remove(without.size() - 1);
            }
        }
        return false;
    }

    /**
     * A single sweep in candidate order that keeps every addition that raises the objective.
     */
    private static boolean fillGaps(Input in, Selection st, List<Jewel> candidates) {
        boolean improved = false;
        for (Jewel j : candidates) {
            if (st.jewels.contains(j) || !fits(in, st.jewels, st.used, j)) continue;
            st.jewels.add(j);
            double v = objective(in, st.jewels);
            if (v > st.objective + TOLERANCE) { st.used += j.size; st.objective = v; improved = true; }
            else st.jewels.remove(st.jewels.size() - 1);
        }
        return improved;
    }

    private static boolean clashesUnique(List<Jewel> sel, Jewel j) {
        if (j.uniqueKey == null) return false;
        for (Jewel s : sel) if (j.uniqueKey.equals(s.uniqueKey)) return true;
        return false;
    }

    private Solver() {}
}
