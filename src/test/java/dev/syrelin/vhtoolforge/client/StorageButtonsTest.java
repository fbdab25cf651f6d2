/*
 * Checks where StorageButtons puts its 90x42 button column next to a chest screen, using commands
 * sent to the client whose text output is searched. The column goes right of the chest panel, left
 * of it when a widget already fills the right side, and above it when the screen is too small for
 * either side. The first test checks that JEI's keep-clear rectangle matches the column and goes
 * away once the buttons are turned off on the mod's own screen.
 */
package dev.syrelin.vhtoolforge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.syrelin.vhtoolforge.InClient;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

import org.junit.jupiter.api.Test;

/** Where the storage buttons go, and the area JEI is told to keep clear. */
class StorageButtonsTest extends InClient {
    private final Minecraft mc = Minecraft.m_91087_();

    @Test
    void jeiKeepsClearOfTheButtonsUnlessTheyAreTurnedOff() {
        String out = client.run("join local Jei", "place 1 64 2 chest", "use 1 64 2", "screen");
        // The plain chest puts the column at 412,97, the same rectangle that areas() returns for
        // the plain screen below.
        assertTrue(out.contains("jei keep-clear 412,97 90x42"), out);
        // Escape closes the chest and comma opens the mod's screen, where the click at 520,15 is
        // expected to turn the buttons off. Reopening the chest must then show neither the
        // keep-clear area nor the Scan button.
        out = client.run("key escape", "key comma", "tick", "click 520 15", "key escape", "use 1 64 2", "screen");
        assertFalse(out.contains("jei keep-clear") || out.contains("[Scan]"), out);
    }

    @Test
    void theColumnGoesRightOfThePanelElseLeftElseAbove() {
        client.run("join local Place");
        Inventory inv = mc.f_91074_.m_150109_();
        // A bare 27-slot chest screen with no extra widgets, so nothing blocks the right side.
        ContainerScreen plain = new ContainerScreen(new ChestMenu(new SimpleContainer(27), inv), inv, new TextComponent("Chest"));
        mc.m_91152_(plain);
        assertEquals(List.of(new Rect2i(412, 97, 90, 42)), StorageButtons.areas(plain));

        // A wide widget right of the chest takes the room on that side.
        ContainerScreen wide = new ContainerScreen(new ChestMenu(new SimpleContainer(27), inv), inv, new TextComponent("Chest")) {
            @Override
            protected void m_7856_() {
                super.m_7856_();
                // This button runs from x 418 to 568 and overlaps the column's usual 412 to 502,
                // so the right side counts as taken.
                m_142416_(new Button(418, 100, 150, 20, TextComponent.f_131282_, b -> {}, (b, pose, x, y) -> {}));
            }
        };
        mc.m_91152_(wide);
        // Same y and size as before, moved to the left side at x 138.
        assertEquals(List.of(new Rect2i(138, 97, 90, 42)), StorageButtons.areas(wide));

        // At a 300 by 200 size neither side has room, so the column goes above the panel at 62,2.
        plain.m_6575_(mc, 300, 200);
        assertEquals(List.of(new Rect2i(62, 2, 90, 42)), StorageButtons.areas(plain));
    }
}
