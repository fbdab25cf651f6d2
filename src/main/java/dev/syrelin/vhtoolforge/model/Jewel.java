package dev.syrelin.vhtoolforge.model;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One jewel. A {@code Kind.STORED} jewel is a real stack; any other kind is a placeholder for a
 * jewel from the unique registry ({@code UNIQUE_TICKED}) or a crafting recipe ({@code CRAFT}).
 */
public final class Jewel {

    public enum Kind {
        STORED, UNIQUE_TICKED, CRAFT
    }

    public String id;
    /**
     * Defaults to STORED, so a jewel whose kind is never set counts as a real stack.
     */
    public Kind kind = Kind.STORED;

    public String name;
    public int size;

    public int level;

    /** Numeric modifiers with their value, keyed by stat id. */
    public Map<String, Double> nums = new LinkedHashMap<>();

    /** On/off modifiers set on the jewel, as stat ids. */
    public Set<String> flags = new LinkedHashSet<>();

    /** Non-numeric lines set on the jewel. */
    public Set<String> extras = new LinkedHashSet<>();

    /** {@code unique_gear.json} registry key. */
    public String uniqueKey;

    /** Full item NBT for real jewels. */
    public String snbt;

    /** Crafting placeholders: what it costs to buy one. */
    public String craftCost;

    public String sourceKey;

    /**
     * True for both unique-registry and crafting placeholders; only STORED is false.
     */
    public boolean isPlaceholder() {
        return kind != Kind.STORED;
    }
}
