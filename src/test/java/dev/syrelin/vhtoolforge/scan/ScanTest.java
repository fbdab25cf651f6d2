package dev.syrelin.vhtoolforge.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.syrelin.vhtoolforge.InClient;
import dev.syrelin.vhtoolforge.model.Source;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

import org.junit.jupiter.api.Test;

/** Scanning storages through their Scan button, and what a storage screen is bound to. */
class ScanTest extends InClient {
    private final Minecraft mc = Minecraft.m_91087_();

    @Test
    void scanButtonReadsTheChestsJewelsIntoTheWorldsStore() throws Exception {
        // Five items go in, but only the three plain jewels may be counted: the UNIDENTIFIED jewel
        // and the 12 stone must be skipped for "Scanned 3 jewels." to hold. The click at 420,100
        // lands inside the button asserted next, which spans x 412 to 502 and y 97 to 117.
        String out = client.run("join local Scan", "place 1 64 2 chest",
                "put 1 64 2 " + jewel(5, mod("mining_speed", "2.5f")),
                "put 1 64 2 " + jewel(3, mod("durability", "500")),
                "put 1 64 2 " + jewel(8, mod("reach", "0.5d")),
                "put 1 64 2 the_vault:jewel{gear:{state:\"UNIDENTIFIED\",level:10}}",
                "put 1 64 2 minecraft:stone 12",
                "use 1 64 2", "click 420 100", "screen");
        assertTrue(out.contains("button 412,97 90x20 [Scan]"), out);
        assertTrue(out.contains("text 412,143 Scanned 3 jewels."), out);
        String store = Files.readString(config.resolve("vhtoolforge/data/local_Scan.json"));
        // Splitting on the marker gives one more piece than there are matches, so 3 STORED entries
        // give 4 pieces.
        assertEquals(3, store.split("\"kind\": \"STORED\"").length - 1, store);
        // Numbers are stored as plain decimals whatever their tag type: the float 2.5f, the int
        // 500 and the double 0.5d read back as 2.5, 500.0 and 0.5.
        assertTrue(store.contains("\"mining_speed\": 2.5") && store.contains("\"durability\": 500.0")
                && store.contains("\"reach\": 0.5"), store);
    }

    @Test
    void sourceKeyIsTheClickedBlockElseHandheldOrWireless() {
        client.run("join local Keys", "place 1 64 2 chest", "place 5 64 5 ae2", "use 1 64 2");
        // A key has the form kind@dimension@place, and the place is the clicked block's x,y,z.
        assertEquals("CONTAINER@minecraft:overworld@1,64,2", Scanner.sourceFor(mc.f_91080_).key);
        // The click was spent on the chest's screen, so the next screens have no block.
        client.run("key escape", "terminal ae2");
        Source wireless = Scanner.sourceFor(mc.f_91080_);
        assertEquals("AE2@minecraft:overworld@wireless", wireless.key);
        assertEquals("Wireless Terminal", wireless.label);
        Inventory inv = mc.f_91074_.m_150109_();
        // This 27-slot chest screen is set directly, with no block click behind it, so its place
        // must come out as handheld.
        mc.m_91152_(new ContainerScreen(new ChestMenu(new SimpleContainer(27), inv), inv, new TextComponent("Bag")));
        assertEquals("CONTAINER@minecraft:overworld@handheld", Scanner.sourceFor(mc.f_91080_).key);
        client.run("key escape", "use 5 64 5");
        assertEquals("AE2@minecraft:overworld@5,64,5", Scanner.sourceFor(mc.f_91080_).key);
    }

    @Test
    void playersOwnInventoryIsNoSourceAndGetsNoButtons() {
        String out = client.run("join local Inv", "inventory", "screen");
        // The player's own inventory has no kind, so it gets neither a source nor a Scan button.
        assertNull(Scanner.kindOf(mc.f_91080_));
        assertFalse(out.contains("[Scan]"), out);
    }
}
