package dev.syrelin.vhtoolforge.model;

import dev.syrelin.vhtoolforge.stat.BaseType;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The whole run configuration. */
public final class Settings {

    /** A numeric target, given as a value or a rank. */
    public static final class Target {
        /**
         * Either field may be null; a fresh Target has neither set.
         */
        public Double value;
        public Integer rank;
    }

    /** A unique jewel the player has explicitly ticked, with an optional size pin. */
    public static final class UniqueChoice {
        public boolean on;
        /**
         * Null leaves the size unpinned.
         */
        public Integer size;
    }

    // What to build.
    public String material = "ECHOING_INGOT";
    public String baseType = BaseType.PICK.name();

    // Leveling.
    public Integer maxLevel;

    public boolean extraCapacity;
    public int extraCapacityAmount = 100;

    public boolean showStorageButtons = true;

    // Numeric targets, keyed by stat id.
    public Map<String, Target> targets = new LinkedHashMap<>();
    // Required-on modifiers, keyed by stat id.
    public Set<String> flags = new LinkedHashSet<>();
    // Explicitly-ticked unique jewels, keyed by registry key.
    public Map<String, UniqueChoice> uniques = new LinkedHashMap<>();

    public String backpackUuid;
    /**
     * Starts at -1, which is outside any valid slot index.
     */
    public int backpackSlot = -1;
    public String backpackName;

    /**
     * Creates and stores an empty Target on first lookup, so even a read adds the stat to targets.
     */
    public Target target(String stat) {
        return targets.computeIfAbsent(stat, k -> new Target());
    }

    /**
     * Like target(), this adds an entry with on false and no size pin on first lookup.
     */
    public UniqueChoice unique(String key) {
        return uniques.computeIfAbsent(key, k -> new UniqueChoice());
    }
}
