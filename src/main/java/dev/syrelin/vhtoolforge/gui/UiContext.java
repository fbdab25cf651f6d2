package dev.syrelin.vhtoolforge.gui;

import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.pack.PackConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;

/**
 * The screen's shared state and the callbacks each panel needs. Passed to every panel so they
 * read the settings, register hit areas, and trigger a relayout or a save.
 */
final class UiContext {
    final Store store;
    final Settings settings;
    final PackConfig pack;
    final SolveService solve;

    final StackCache stacks = new StackCache();
    final List<HitArea> hits = new ArrayList<>();
    /**
     * Tabs never scrolled read as 0 through scrollOf.
     */
    final Map<Tab, Integer> scroll = new LinkedHashMap<>();

    // Live Minecraft services.
    Minecraft minecraft;
    Font font;
    ItemRenderer items;

    // Current GUI size and the relayout callback.
    int width;
    int height;
    /**
     * This is a no-op until the screen sets it, so panels can call it at any time.
     */
    Runnable relayout = () -> {};

    // Content viewport and column layout.
    int contentTop;
    int contentBottom;
    int leftX;
    int leftW;
    int rightX;
    int rightW;
    int contentHeight;

    UiContext(Store store, PackConfig pack, SolveService solve) {
        this.store = store;
        // This is the same object as store.settings, so edits made through settings are what
        // save() writes.
        this.settings = store.settings;
        this.pack = pack;
        this.solve = solve;
    }

    /** Marks the solve stale and persists settings after any user edit. */
    void changed() {
        solve.markDirty();
        store.save();
    }

    int scrollOf(Tab tab) {
        return scroll.getOrDefault(tab, 0);
    }

    /** Registers a clickable region with its tooltip for the current frame. */
    void hit(int x, int y, int w, int h, Runnable action, Supplier<List<Component>> tooltip) {
        // The panels call this on every render.
        hits.add(new HitArea(x, y, w, h, action, tooltip, null));
    }
}
