/*
 * Tests JewelReader on stacks, with no client. read() turns a jewel stack into a Jewel and returns
 * null for stacks it skips. A shared seen map gives identical copies in one scan distinct ids.
 * fingerprint() tells which jewels are equivalent, and matchesTag() compares a live tag with a
 * stored SNBT. JewelMatch.pick() prefers an exact match over a similar one.
 */
package dev.syrelin.vhtoolforge.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.syrelin.vhtoolforge.model.Jewel;

import iskallia.vault.init.ModItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Reading jewel stacks, their equivalence, and picking the one to pull. */
class JewelReaderTest {

    private static ItemStack stack(String snbt) throws Exception {
        ItemStack s = new ItemStack(ModItems.JEWEL);
        // The SNBT is parsed and set as the jewel stack's tag.
        s.m_41751_(TagParser.m_129359_(snbt));
        return s;
    }

    private static String gear(String state, String implicit, String prefix, String suffix, String attributes) {
        // A gear tag at level 20 built from the given state and modifier lists.
        return "{gear:{state:\"" + state + "\",level:20,implicit:[" + implicit + "],prefix:[" + prefix + "],suffix:["
                + suffix + "],attributes:[" + attributes + "]}}";
    }

    private static final String SIZE_4 = "{id:\"the_vault:jewel_size\",value:4}";

    @Test
    void unidentifiedSizelessUntaggedAndOtherStacksAreSkipped() throws Exception {
        // In order: unidentified, no size implicit, no tag at all, and an item that is not a
        // jewel.
        assertNull(JewelReader.read(stack(gear("UNIDENTIFIED", SIZE_4, "", "", "")), "s", null));
        assertNull(JewelReader.read(stack(gear("IDENTIFIED", "", "", "", "")), "s", null));
        assertNull(JewelReader.read(new ItemStack(ModItems.JEWEL), "s", null));
        assertNull(JewelReader.read(new ItemStack(Items.f_41905_), "s", null));
    }

    @Test
    void rollsOfOneStatAreSummedFlagsAndUniqueKeyKeptOthersBecomeExtras() throws Exception {
        Jewel j = JewelReader.read(stack(gear("IDENTIFIED", SIZE_4,
                "{id:\"the_vault:mining_speed\",value:2.5f},{id:\"the_vault:soulbound\",value:1b}",
                "{id:\"the_vault:mining_speed\",value:1.5f},{id:\"the_vault:smelting\",value:0b},"
                        + "{id:\"the_vault:lucky_hit\",value:0.1d}",
                "{id:\"the_vault:unique_item_key\",value:\"the_vault:keen\"}")), "src", null);
        assertEquals(4, j.size);
        assertEquals(20, j.level);
        // The two mining speed rolls add up: 2.5 + 1.5 = 4.0.
        assertEquals(Map.of("mining_speed", 4.0), j.nums);
        // soulbound with 1b is kept, while smelting with 0b is not.
        assertEquals(Set.of("soulbound"), j.flags);
        // lucky_hit is neither summed nor a flag, so it becomes the extra text "Lucky Hit".
        assertEquals(Set.of("Lucky Hit"), j.extras);
        // The unique_item_key attribute fills uniqueKey.
        assertEquals("the_vault:keen", j.uniqueKey);
        assertEquals("src", j.sourceKey);
    }

    @Test
    void identicalCopiesInOneScanGetCountedIds() throws Exception {
        Map<String, Integer> seen = new HashMap<>();
        ItemStack s = stack(gear("IDENTIFIED", SIZE_4, "", "", ""));
        // The same stack read twice with one shared map gets the suffix |1, then |2.
        String first = JewelReader.read(s, "src", seen).id;
        String second = JewelReader.read(s, "src", seen).id;
        assertTrue(first.endsWith("|1") && second.endsWith("|2"), first + " " + second);
        // Apart from the count suffix the two ids are the same.
        assertEquals(first.substring(0, first.length() - 2), second.substring(0, second.length() - 2));
    }

    @Test
    void fingerprintIgnoresFlagOrderAndSourceButNotSize() {
        Jewel a = jewel(4, "src-a", "soulbound", "smelting");
        Jewel b = jewel(4, "src-b", "smelting", "soulbound");
        // These differ only in flag order and source, so their fingerprints match.
        assertEquals(JewelReader.fingerprint(a), JewelReader.fingerprint(b));
        // A different size gives a different fingerprint.
        assertNotEquals(JewelReader.fingerprint(a), JewelReader.fingerprint(jewel(5, "src-a", "soulbound", "smelting")));
    }

    private static Jewel jewel(int size, String source, String... flags) {
        Jewel j = new Jewel();
        j.size = size;
        j.sourceKey = source;
        // Every jewel from this helper has the same reach value, so only size, source and flags
        // vary.
        j.nums.put("reach", 0.5);
        j.flags.addAll(List.of(flags));
        return j;
    }

    @Test
    void matchesTagComparesTheParsedTreeNotTheText() throws Exception {
        Jewel j = new Jewel();
        j.snbt = "{b:2,a:1}";
        // Key order does not matter because the parsed trees are compared.
        assertTrue(JewelReader.matchesTag(TagParser.m_129359_("{a:1,b:2}"), j));
        assertFalse(JewelReader.matchesTag(TagParser.m_129359_("{a:1,b:3}"), j));
        assertFalse(JewelReader.matchesTag(null, j));
        j.snbt = null;
        // Without stored SNBT no tag matches.
        assertFalse(JewelReader.matchesTag(TagParser.m_129359_("{a:1,b:2}"), j));
    }

    @Test
    void pickTakesAnExactMatchAnywhereElseTheFirstSimilarOne() {
        List<String> items = List.of("similar-1", "similar-2", "exact");
        // The exact match wins even though two similar items come before it.
        assertSame("exact", JewelMatch.pick(items, "exact"::equals, s -> s.startsWith("similar")));
        assertSame("similar-1", JewelMatch.pick(items, "none"::equals, s -> s.startsWith("similar")));
        // With neither an exact nor a similar item, pick returns null.
        assertNull(JewelMatch.pick(items, "none"::equals, "none"::equals));
    }
}
