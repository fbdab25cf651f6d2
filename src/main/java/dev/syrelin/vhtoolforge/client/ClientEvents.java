/*
 * Connects the client side to Forge and drives the storage-screen features. init adds a setup
 * listener to the mod event bus, which registers the Keys.OPEN binding, and registers an instance
 * on the game event bus for tick, block-click and screen events. Each client tick opens
 * ForgeScreen on a key press and advances the Collector. Storage container screens get their
 * source resolved by the Scanner and, when settings allow, the storage buttons, whose status text
 * is painted after each draw.
 */
package dev.syrelin.vhtoolforge.client;

import dev.syrelin.vhtoolforge.collect.Collector;
import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.gui.ForgeScreen;
import dev.syrelin.vhtoolforge.input.Keys;
import dev.syrelin.vhtoolforge.scan.Scanner;
import dev.syrelin.vhtoolforge.util.Toast;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ClientEvents {

    public static void init() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientEvents::setup);
        MinecraftForge.EVENT_BUS.register(new ClientEvents());
    }

    private static void setup(FMLClientSetupEvent e) {
        // enqueueWork runs the key registration on the main thread, because setup events are
        // dispatched in parallel.
        e.enqueueWork(() -> ClientRegistry.registerKeyBinding(Keys.OPEN));
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        // Only the END phase passes, so the work runs once per tick instead of at both START and
        // END.
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        // Loops while Keys.OPEN.m_90859_() returns true, but opens ForgeScreen only while
        // mc.f_91080_ is null, so a true result with another screen up opens nothing.
        while (Keys.OPEN.m_90859_()) {
            if (mc.f_91080_ == null) {
                mc.m_91152_(new ForgeScreen());
            }
        }
        // Runs only when mc.f_91074_ is non-null; Collector.tick itself stops a run whose screen
        // is no longer current.
        Collector.tick();
    }

    /** Tells the scanner which block the player right-clicked on the client. */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
        if (e.getWorld().m_5776_()) {
            Scanner.noteBlockClick(e.getPos());
        }
    }

    @SubscribeEvent
    public void onScreenInit(ScreenEvent.InitScreenEvent.Post e) {
        Screen screen = e.getScreen();
        // ForgeScreen is skipped even if it matches AbstractContainerScreen, so it never gets the
        // buttons.
        if (!(screen instanceof AbstractContainerScreen<?> acs) || screen instanceof ForgeScreen) {
            return;
        }
        // A null Scanner.kindOf means the screen is not a recognised storage, so nothing below
        // runs for it.
        if (Minecraft.m_91087_().f_91074_ == null || Scanner.kindOf(screen) == null) {
            return;
        }
        // The result is discarded; this runs whether or not the buttons are shown.
        Scanner.sourceFor(screen);
        if (!Store.get().settings.showStorageButtons) {
            return;
        }
        StorageButtons.add(e, acs);
    }

    @SubscribeEvent
    public void onScreenDraw(ScreenEvent.DrawScreenEvent.Post e) {
        // Nothing is drawn when the toast is expired and no collection is running.
        if (Toast.expired() && !Collector.running()) {
            return;
        }
        if (!(e.getScreen() instanceof AbstractContainerScreen<?> acs) || e.getScreen() instanceof ForgeScreen) {
            return;
        }
        // A running collection still reaches drawStatus with the buttons hidden, but a screen that
        // was never given buttons has no PLACED entry there and draws nothing.
        if (!Store.get().settings.showStorageButtons && !Collector.running()) {
            return;
        }
        StorageButtons.drawStatus(e, acs);
    }
}
