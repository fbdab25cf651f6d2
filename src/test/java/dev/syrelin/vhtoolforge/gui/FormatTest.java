/*
 * Plain unit tests that need no client. They cover how Stats.Num shows values by kind, how percent
 * stats convert between typed and stored values, and how the Format helpers parse and trim
 * numbers.
 */
package dev.syrelin.vhtoolforge.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.syrelin.vhtoolforge.stat.Stats;

import org.junit.jupiter.api.Test;

/** Stat values as shown and as typed, and the parsing of typed numbers. */
class FormatTest {

    @Test
    void statValuesFormatByTheirKind() {
        Stats.Num quantity = Stats.num("item_quantity");
        // item_quantity is a percent stat, so 0.125 shows as 12.5%. The sign is added only when
        // the second argument is true.
        assertEquals("12.5%", quantity.format(0.125, false));
        assertEquals("+12.5%", quantity.format(0.125, true));
        assertEquals("-12.5%", quantity.format(-0.125, true));
        // Durability shows no decimals, so 4095.5 rounds to 4096.
        assertEquals("4096", Stats.num("durability").format(4095.5, false));
        // Reach always shows two decimals.
        assertEquals("0.50", Stats.num("reach").format(0.5, false));
        // The double underscore becomes one space and each word is capitalized.
        assertEquals("Fire Resist", Stats.name("fire__resist"));
    }

    @Test
    void percentStatsAreTypedAsPercentAndStoredAsFractions() {
        Stats.Num quantity = Stats.num("item_quantity");
        // Percent stats are typed as 100 times the stored fraction, and fromTyped divides by 100.
        assertEquals(25.0, quantity.toTyped(0.25));
        assertEquals(0.25, quantity.fromTyped(25));
        // A stat that is not a percent passes through unchanged.
        assertEquals(15.0, Stats.num("mining_speed").fromTyped(15));
    }

    @Test
    void typedNumbersParseOrGiveNull() {
        // The fraction is dropped, so 7.9 gives 7.
        assertEquals(7, Format.parseInt("7.9"));
        assertNull(Format.parseInt(" "));
        assertNull(Format.parseInt("abc"));
        // A lone dot is not a number, but a trailing dot after digits is accepted.
        assertNull(Format.parseDouble("."));
        assertEquals(12.0, Format.parseDouble("12."));
        assertEquals("3", Format.trim(3.0));
        // Trailing zeros and a trailing ".0" are removed.
        assertEquals("2.5", Format.trim(2.50));
        // The namespace before the colon is removed.
        assertEquals("overworld", Format.shortDim("minecraft:overworld"));
    }
}
