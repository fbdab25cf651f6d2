/*
 * Tests how Backpacks.chosen picks one backpack from the inventory using the saved UUID and slot,
 * and how slotName turns a slot index into words.
 */
package dev.syrelin.vhtoolforge.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.syrelin.vhtoolforge.InClient;
import dev.syrelin.vhtoolforge.model.Settings;

import org.junit.jupiter.api.Test;

/** Which backpack in the inventory is the chosen one, and how its slot is named. */
class BackpacksTest extends InClient {

    /**
     * Settings that hold only a saved backpack UUID and slot index.
     */
    private static Settings saved(String uuid, int slot) {
        Settings s = new Settings();
        s.backpackUuid = uuid;
        s.backpackSlot = slot;
        return s;
    }

    @Test
    void theSavedUuidWinsAndTheSlotCountsOnlyWithoutUuids() {
        // The give index is the inventory slot. Slot 4 holds UUID ints 0,1,0,2, slot 20 holds
        // 0,3,0,4, and slot 7 holds a backpack with no UUID.
        client.run("join local Packs", "give 4 sophisticatedbackpacks:backpack{contentsUuid:[I;0,1,0,2]}",
                "give 20 sophisticatedbackpacks:backpack{contentsUuid:[I;0,3,0,4]}", "give 7 sophisticatedbackpacks:backpack");
        // The ints 0,3,0,4 written as a UUID, which matches the backpack now in slot 20.
        String moved = "00000000-0000-0003-0000-000000000004";
        // The saved slot 4 is stale, but the UUID still finds the backpack in slot 20.
        assertEquals(20, Backpacks.chosen(saved(moved, 4)).slot());
        // An unknown UUID does not fall back to slot 4, because the backpack there has a different
        // UUID.
        assertNull(Backpacks.chosen(saved("00000000-0000-0009-0000-000000000009", 4)));
        // With no saved UUID, the saved slot decides.
        assertEquals(4, Backpacks.chosen(saved(null, 4)).slot());
        // The unknown UUID is ignored because slot 7 holds a backpack with no UUID, so the slot
        // counts.
        assertEquals(7, Backpacks.chosen(saved("00000000-0000-0009-0000-000000000009", 7)).slot());
    }

    @Test
    void slotNamesCountFromOne() {
        assertEquals("hotbar slot 1", Backpacks.slotName(0));
        // Index 22 minus the 9 hotbar slots is 13. 13 / 9 = 1 gives row 2 and 13 % 9 = 4 gives
        // column 5.
        assertEquals("row 2, column 5", Backpacks.slotName(22));
    }
}
