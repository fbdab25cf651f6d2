/*
 * Tests that the comma key opens the mod's screen in a world and draws its title with no raw lang
 * keys, and that pressing comma again closes it and writes the world's store file.
 */
package dev.syrelin.vhtoolforge.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.syrelin.vhtoolforge.InClient;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The open key and closing the screen, played through the stand-in client. */
class ForgeScreenTest extends InClient {

    @Test
    void openKeyInAWorldOpensTheScreen() {
        String out = client.run("join local Open", "key comma", "tick", "screen");
        assertTrue(out.contains("text 16,14 VH Tool Forge"), out);
        assertFalse(out.contains("vhtoolforge."), "a raw lang key was drawn:\n" + out);
    }

    @Test
    void closingTheScreenSavesTheWorldsStore() {
        Path saved = config.resolve("vhtoolforge/data/local_Close.json");
        String out = client.run("join local Close", "key comma", "tick");
        // Opening the screen alone writes no file.
        assertFalse(Files.exists(saved));
        // A second comma closes the screen, and the store is saved at that point.
        out += client.run("key comma", "screen");
        assertTrue(out.endsWith("no screen open\n"), out);
        assertTrue(Files.exists(saved));
    }
}
