package dev.syrelin.vhtoolforge.scan;

import java.util.function.Predicate;

/**
 * Picks the candidate to pull out of storage: an exact full-tag match if one exists, otherwise the
 * first loose fingerprint match (e.g. same unique and size, different rolled affixes).
 */
public final class JewelMatch {

    /**
     * Returns the first item that {@code exact} accepts, or, if none does, the first that {@code similar}
     * accepts; null if neither does. The caller chooses what "exact" and "similar" mean.
     */
    public static <T> T pick(Iterable<T> items, Predicate<T> exact, Predicate<T> similar) {
        T fallback = null;
        for (T item : items) {
            // An exact match returns at once. Only the first similar item is kept as the fallback,
            // and similar is no longer tested after that.
            if (exact.test(item)) return item;
            if (fallback == null && similar.test(item)) fallback = item;
        }
        return fallback;
    }

    private JewelMatch() {}
}
