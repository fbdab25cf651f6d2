package dev.syrelin.vhtoolforge.stat;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static definitions of the jewel stats.
 *
 * <p>A build's stats split into two kinds:
 * <ul>
 *   <li><b>Numeric</b> ({@link Num}): an additive value, optionally clamped by a jewel cap.
 *   <li><b>Flag</b> ({@link Flag}): a boolean present on the base, on jewels, or both;
 *       {@code hammering} is base-only and never granted by a jewel.
 * </ul>
 */
public final class Stats {

    private Stats() {
    }

    /** Display format for a numeric stat. */
    public enum Format {
        DEC1, DEC2, INT, PERCENT
    }

    /**
     * A numeric, additive stat.
     *
     * @param id          stable id
     * @param name        display name
     * @param color       display colour, 24-bit RGB
     * @param format      value formatting
     * @param base        default base value
     * @param hammerOnly  the stat only exists on the hammer
     * @param jewelCap    jewel cap, 0 = uncapped
     */
    public record Num(String id, String name, int color, Format format, double base,
                      boolean hammerOnly, double jewelCap) {

        /** Format a raw value; {@code sign} prefixes a plus on non-negative values. */
        public String format(double value, boolean sign) {
            // Only non-negative values get a plus, because negatives already carry a minus.
            String prefix = sign && value >= 0 ? "+" : "";
            return switch (format) {
                // Percent values are stored as fractions, so 0.125 shows as "12.5%". Locale.ROOT
                // keeps the decimal point independent of the user's locale.
                case PERCENT -> prefix + String.format(Locale.ROOT, "%.1f%%", value * 100);
                case DEC1 -> prefix + String.format(Locale.ROOT, "%.1f", value);
                case DEC2 -> prefix + String.format(Locale.ROOT, "%.2f", value);
                // Rounds to the nearest whole number with halves going up, so 4095.5 shows as
                // "4096".
                case INT -> prefix + Math.round(value);
            };
        }

        /** Convert a stored value to the number typed into its input box. */
        public double toTyped(double value) {
            // Only PERCENT stats differ between stored and typed form. 0.25 is typed as 25, and
            // fromTyped turns 25 back into 0.25.
            return format == Format.PERCENT ? value * 100 : value;
        }

        /** Convert a typed input value back to the stored form. */
        public double fromTyped(double typed) {
            return format == Format.PERCENT ? typed / 100 : typed;
        }
    }

    /**
     * A boolean stat.
     *
     * @param id         stable id
     * @param name       display name
     * @param color      label colour, 24-bit RGB
     * @param toolType   part of the tool-type family
     * @param baseOnly   only granted by the base, never by a jewel
     * @param niceToHave nice-to-have flag
     */
    public record Flag(String id, String name, int color, boolean toolType, boolean baseOnly,
                       boolean niceToHave) {
    }

    /** Numeric stats in display order. */
    public static final List<Num> NUMS = List.of(
            new Num(StatIds.MINING_SPEED, "Mining Speed", 0x48BAF8, Format.DEC1, 9, false, 0),
            new Num(StatIds.ITEM_QUANTITY, "Item Quantity", 0xE88A12, Format.PERCENT, 0, false, 0),
            new Num(StatIds.ITEM_RARITY, "Item Rarity", 0xEAFF00, Format.PERCENT, 0, false, 0),
            new Num(StatIds.TRAP_DISARMING, "Trap Disarm Chance", 0x8143FF, Format.PERCENT, 0, false, 0),
            new Num(StatIds.COPIOUSLY, "Copiously", 0xF74780, Format.PERCENT, 0, false, 0),
            new Num(StatIds.IMMORTALITY, "Vanilla Immortality", 0xCDF392, Format.PERCENT, 0, false, 0),
            new Num(StatIds.DURABILITY, "Durability", 0xDFD0FE, Format.INT, 4096, false, 0),
            new Num(StatIds.REACH, "Reach", 0x84D7FF, Format.DEC2, 0, false, 0),
            // hammer_size is the only capped stat
            new Num(StatIds.HAMMER_SIZE, "Hammer Size", 0x25D4A5, Format.INT, 1, true, 7));

    /** Boolean stats in display order. */
    public static final List<Flag> FLAGS = List.of(
            new Flag(StatIds.SOULBOUND, "Soulbound", 0x9664FD, false, false, true),
            new Flag(StatIds.PICKING, "Picking", 0xEAEAEA, true, false, false),
            new Flag(StatIds.AXING, "Axing", 0x90693A, true, false, false),
            new Flag(StatIds.SHOVELLING, "Shovelling", 0xE2E69F, true, false, false),
            new Flag(StatIds.REAPING, "Reaping", 0x3B8A40, true, false, false),
            new Flag(StatIds.HAMMERING, "Hammering", 0x25D4A5, true, true, false),
            new Flag(StatIds.WOODEN_AFFINITY, "Wooden Affinity", 0xAB6A2E, false, false, false),
            new Flag(StatIds.ORNATE_AFFINITY, "Ornate Affinity", 0xEC2525, false, false, false),
            new Flag(StatIds.GILDED_AFFINITY, "Gilded Affinity", 0xFFE42C, false, false, false),
            new Flag(StatIds.LIVING_AFFINITY, "Living Affinity", 0x72FF41, false, false, false),
            new Flag(StatIds.COIN_AFFINITY, "Coin Affinity", 0xEFA016, false, false, false),
            new Flag(StatIds.SMELTING, "Smelting", 0xFF7200, false, false, false),
            new Flag(StatIds.PULVERIZING, "Pulverizing", 0x73B373, false, false, false),
            new Flag(StatIds.HYDROVOID, "Hydrovoid", 0x00FCFF, false, false, false));

    /**
     * Insertion order follows NUMS and FLAGS, which are declared above, so they are already built
     * when the static block fills these maps.
     */
    private static final Map<String, Num> NUM_BY_ID = new LinkedHashMap<>();
    private static final Map<String, Flag> FLAG_BY_ID = new LinkedHashMap<>();

    static {
        NUMS.forEach(n -> NUM_BY_ID.put(n.id(), n));
        FLAGS.forEach(f -> FLAG_BY_ID.put(f.id(), f));
    }

    /**
     * Returns null for an id that is not a known numeric stat.
     */
    public static Num num(String id) {
        return NUM_BY_ID.get(id);
    }

    public static Flag flag(String id) {
        return FLAG_BY_ID.get(id);
    }

    /** Display name for any stat id, whether known or a fallback for an unknown id. */
    public static String name(String id) {
        // Known ids use their display name. Unknown ids are title-cased per underscore-separated
        // word, e.g. "fire_resist" becomes "Fire Resist". Empty words from doubled underscores are
        // skipped.
        if (NUM_BY_ID.containsKey(id)) return NUM_BY_ID.get(id).name();
        if (FLAG_BY_ID.containsKey(id)) return FLAG_BY_ID.get(id).name();
        StringBuilder sb = new StringBuilder();
        for (String w : id.split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }
}
