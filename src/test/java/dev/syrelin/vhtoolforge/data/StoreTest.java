/*
 * Tests the per-world Store. Each test joins its own world so that Store.get() returns that
 * world's store. The tests cover what a rescan through replaceSource keeps and drops,
 * forgetSource, lockPlan with collected and toCollect, removeJewel on duplicate ids, and loading a
 * truncated data file.
 */
package dev.syrelin.vhtoolforge.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.syrelin.vhtoolforge.InClient;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Source;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The per-world store: rescans, forgetting a source, the locked plan, and a damaged file. */
class StoreTest extends InClient {

    /**
     * A container source with only its key set.
     */
    private static Source source(String key) {
        Source s = new Source();
        s.key = key;
        s.kind = Source.Kind.CONTAINER;
        return s;
    }

    private static Jewel jewel(String id, String sourceKey) {
        Jewel j = new Jewel();
        j.id = id;
        j.sourceKey = sourceKey;
        return j;
    }

    @Test
    void rescanKeepsTheEnabledFlagAndDropsJewelsNoLongerFound() {
        client.run("join local Rescan");
        Store store = Store.get();
        store.replaceSource(source("A"), List.of(jewel("a1", "A"), jewel("a2", "A")));
        store.replaceSource(source("B"), List.of(jewel("b1", "B")));
        store.source("A").enabled = false;
        // Rescanning A with only a2 drops a1 and keeps the disabled flag set above.
        store.replaceSource(source("A"), List.of(jewel("a2", "A")));
        assertFalse(store.source("A").enabled);
        // The rescanned source moves to the end: its jewels now follow b1, and A follows B in the
        // source list.
        assertEquals(List.of("b1", "a2"), store.jewels.stream().map(j -> j.id).toList());
        assertEquals(List.of("B", "A"), store.sources.stream().map(s -> s.key).toList());
    }

    @Test
    void forgetRemovesTheSourceAndItsJewels() {
        client.run("join local Forget");
        Store store = Store.get();
        store.replaceSource(source("A"), List.of(jewel("a1", "A")));
        store.replaceSource(source("B"), List.of(jewel("b1", "B")));
        // Removes the source along with every jewel that carries its key.
        store.forgetSource("A");
        assertNull(store.source("A"));
        assertEquals(List.of("b1"), store.jewels.stream().map(j -> j.id).toList());
    }

    @Test
    void aLockedPlanIsACopyStartedUncollectedAndListsWhatIsLeftPerSource() {
        client.run("join local Lock");
        Store store = Store.get();
        // Before any plan is locked, no source has anything to collect.
        assertTrue(store.toCollect("A").isEmpty());
        // A stale entry that locking a new plan must clear.
        store.collected.add("old");
        List<Jewel> selected = new java.util.ArrayList<>(List.of(jewel("a1", "A"), jewel("a2", "A"), jewel("b1", "B")));
        store.lockPlan(selected);
        // The plan is still usable after the caller's list is cleared, which shows lockPlan keeps
        // its own copy.
        selected.clear();
        assertTrue(store.collected.isEmpty());
        store.collected.add("a1");
        // a1 is collected and b1 belongs to B, so only a2 is left for A.
        assertEquals(List.of("a2"), store.toCollect("A").stream().map(j -> j.id).toList());
    }

    @Test
    void removeJewelTakesOnlyTheFirstWithTheId() {
        client.run("join local Remove");
        Store store = Store.get();
        store.jewels.addAll(List.of(jewel("x", "A"), jewel("y", "A"), jewel("x", "B")));
        store.removeJewel("x");
        // Only the first x, from source A, is removed. The x from B stays after y.
        assertEquals(List.of("y", "x"), store.jewels.stream().map(j -> j.id).toList());
        assertEquals("B", store.jewels.get(1).sourceKey);
    }

    @Test
    void aCorruptFileStartsAnEmptyStore() throws Exception {
        // Data files are stored as vhtoolforge/data/local_<world>.json under the config dir.
        Path file = config.resolve("vhtoolforge/data/local_Corrupt.json");
        Files.createDirectories(file.getParent());
        // JSON cut off in the middle of an object, which cannot be parsed.
        Files.writeString(file, "{\"sources\": [ {\"key\": ");
        client.run("join local Corrupt");
        Store store = Store.get();
        assertTrue(store.sources.isEmpty() && store.jewels.isEmpty());
        // The broken file gives an empty store with default settings, where the material is
        // ECHOING_INGOT.
        assertEquals("ECHOING_INGOT", store.settings.material);
    }
}
