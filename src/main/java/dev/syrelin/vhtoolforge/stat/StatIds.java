package dev.syrelin.vhtoolforge.stat;

/**
 * Stable, human-readable machine ids for the stats. These strings are the keys matched against
 * jewel nums and goal stats. Renaming one breaks every match on stored data.
 */
public final class StatIds {
    // Numeric stats
    public static final String MINING_SPEED = "mining_speed";
    public static final String ITEM_QUANTITY = "item_quantity";
    public static final String ITEM_RARITY = "item_rarity";
    public static final String TRAP_DISARMING = "trap_disarming";
    public static final String COPIOUSLY = "copiously";
    public static final String IMMORTALITY = "immortality";
    public static final String DURABILITY = "durability";
    public static final String REACH = "reach";
    /**
     * Counted by the solver only when the tool is the hammer.
     */
    public static final String HAMMER_SIZE = "hammer_size";

    // Flags
    public static final String SOULBOUND = "soulbound";
    public static final String PICKING = "picking";
    public static final String AXING = "axing";
    public static final String SHOVELLING = "shovelling";
    public static final String REAPING = "reaping";
    /**
     * The solver never takes this from a jewel; it only arrives as the tool's base flag.
     */
    public static final String HAMMERING = "hammering";
    public static final String WOODEN_AFFINITY = "wooden_affinity";
    public static final String ORNATE_AFFINITY = "ornate_affinity";
    public static final String GILDED_AFFINITY = "gilded_affinity";
    public static final String LIVING_AFFINITY = "living_affinity";
    public static final String COIN_AFFINITY = "coin_affinity";
    public static final String SMELTING = "smelting";
    public static final String PULVERIZING = "pulverizing";
    public static final String HYDROVOID = "hydrovoid";

    /** Stat id carrying a jewel's size. */
    public static final String JEWEL_SIZE = "jewel_size";

    /**
     * Holder for constants only; it cannot be instantiated.
     */
    private StatIds() {
    }
}
