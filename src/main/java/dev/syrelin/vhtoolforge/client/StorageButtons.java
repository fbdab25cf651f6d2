/*
 * Builds the two-button column shown on storage screens and the status text under it. add computes
 * a spot with place, records it in PLACED, and adds a Scan button above a Collect button;
 * drawStatus later reads the same rectangle to paint wrapped yellow text beneath it, and areas
 * hands it to other code. PLACED is a WeakHashMap keyed by screen, so its entries do not keep
 * closed screens reachable. The buttons call into Scanner, Planner and Collector and report back
 * through Toast.
 */
package dev.syrelin.vhtoolforge.client;

import dev.syrelin.vhtoolforge.collect.Backpacks;
import dev.syrelin.vhtoolforge.collect.Collector;
import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.plan.Planner;
import dev.syrelin.vhtoolforge.scan.Scanner;
import dev.syrelin.vhtoolforge.util.Text;
import dev.syrelin.vhtoolforge.util.Toast;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.client.event.ScreenEvent;

/** Draws the Scan / Collect buttons on storage screens and shows collector status. */
public final class StorageButtons {

    /**
     * The column is WIDTH wide and two HEIGHTs plus one GAP tall, all in GUI pixels.
     */
    private static final int WIDTH = 90;
    private static final int HEIGHT = 20;
    private static final int GAP = 2;
    /**
     * Space between the panel edge and the column, and between the column and the status text.
     */
    private static final int MARGIN = 4;
    /** How far from the GUI edges we still treat widgets/slots as part of the container. */
    private static final int ATTACHED_REACH = 80;

    /** Where each screen's buttons were placed, so collector status can be drawn next to them. */
    private static final Map<Screen, Rect2i> PLACED = new WeakHashMap<>();

    private StorageButtons() {
    }

    /**
     * Runs on every InitScreenEvent.Post for the screen, so each init recomputes the spot and
     * overwrites the PLACED entry.
     */
    static void add(ScreenEvent.InitScreenEvent.Post e, AbstractContainerScreen<?> acs) {
        Screen screen = e.getScreen();
        Rect2i area = place(acs, e.getListenersList());
        PLACED.put(screen, area);
        // Collect sits one HEIGHT plus GAP below Scan; with the area at y 40, Collect lands at 62.
        e.addListener(scanButton(screen, area.m_110085_(), area.m_110086_()));
        e.addListener(collectButton(screen, area.m_110085_(), area.m_110086_() + HEIGHT + GAP));
    }

    /**
     * Picks where the button column goes: right of the container panel (its slots and widgets
     * included), else left of it, else above the GUI. Sophisticated screens get it above the
     * GUI, next to its right edge, when that fits.
     */
    private static Rect2i place(AbstractContainerScreen<?> acs, List<GuiEventListener> listeners) {
        // panelLeft and panelRight start at the GUI bounds and only widen, taking in slots and
        // widgets that stick out within ATTACHED_REACH of those bounds.
        int left = acs.getGuiLeft();
        int right = left + acs.getXSize();
        int panelLeft = left;
        int panelRight = right;

        // Each slot spans 18 pixels from left + f_40220_; with left 100, width 176 and f_40220_
        // 180, sx is 280, under 276 + 80, so panelRight grows to 298.
        for (Slot slot : acs.m_6262_().f_38839_) {
            int sx = left + slot.f_40220_;
            if (sx + 18 > panelRight && sx < right + ATTACHED_REACH) {
                panelRight = sx + 18;
            }
            // sx - 1 keeps one pixel of border to the left of the slot.
            if (sx - 1 < panelLeft && sx > left - ATTACHED_REACH) {
                panelLeft = sx - 1;
            }
        }

        // Widget f_93620_ is compared with the GUI bounds without adding left; listeners that are
        // not AbstractWidget are ignored.
        for (GuiEventListener l : listeners) {
            if (l instanceof AbstractWidget w) {
                int wr = w.f_93620_ + w.m_5711_();
                if (wr > panelRight && w.f_93620_ < right + ATTACHED_REACH) {
                    panelRight = wr;
                }
                if (w.f_93620_ < panelLeft && wr > left - ATTACHED_REACH) {
                    panelLeft = w.f_93620_;
                }
            }
        }

        // Two buttons and the gap between them: 20 * 2 + 2 = 42 pixels.
        int columnHeight = HEIGHT * 2 + GAP;
        // Top of a column ending GAP above the GUI; with getGuiTop 30 this is -14, below GAP, so
        // the above-the-GUI spot is not used.
        int above = acs.getGuiTop() - columnHeight - GAP;

        // Sophisticated screens: above the GUI, just right of its edge
        if (isSophisticated(acs) && above >= GAP && right + MARGIN + WIDTH <= acs.f_96543_ - GAP) {
            return new Rect2i(right + MARGIN, above, WIDTH, columnHeight);
        }

        // Clamped to GAP so a GUI with a negative top still keeps the column on screen.
        int y = Math.max(GAP, acs.getGuiTop());

        // The right side is tried first, then the left, each keeping GAP clear of the screen edge,
        // with acs.f_96543_ - GAP as the right limit.
        if (panelRight + MARGIN + WIDTH <= acs.f_96543_ - GAP) {
            return new Rect2i(panelRight + MARGIN, y, WIDTH, columnHeight);
        }
        if (panelLeft - MARGIN - WIDTH >= GAP) {
            return new Rect2i(panelLeft - MARGIN - WIDTH, y, WIDTH, columnHeight);
        }
        // Last resort: above the GUI at its left edge, with the top clamped to GAP, which overlaps
        // the GUI when there is no room above it.
        return new Rect2i(left, Math.max(GAP, acs.getGuiTop() - columnHeight - GAP), WIDTH, columnHeight);
    }

    /** True if the screen class or any superclass lives in Sophisticated Core's package. */
    private static boolean isSophisticated(Screen screen) {
        // Walks the whole superclass chain, so subclasses from other packages of a Sophisticated
        // Core screen still count.
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().startsWith("net.p3pp3rf1y.sophisticatedcore.")) {
                return true;
            }
        }
        return false;
    }

    /** Screen regions other mods should steer clear of. Empty when the panel is hidden. */
    public static List<Rect2i> areas(Screen screen) {
        // Turning the setting off hides the area at once without clearing PLACED.
        Rect2i r = PLACED.get(screen);
        if (r != null && Store.get().settings.showStorageButtons) {
            return List.of(r);
        }
        return List.of();
    }

    private static Button scanButton(Screen screen, int x, int y) {
        return new Button(x, y, WIDTH, HEIGHT,
                new TextComponent(I18n.m_118938_("gui.vhtoolforge.storage.scan")),
                b -> {
                    // A negative count selects the nothing-to-scan message; zero and up report the
                    // count.
                    int n = Scanner.scan(screen);
                    Toast.show(n < 0
                            ? I18n.m_118938_("message.vhtoolforge.nothing_to_scan")
                            : I18n.m_118938_("message.vhtoolforge.scanned", n, Text.jewels(n)));
                },
                (b, pose, mx, my) -> screen.m_96602_(pose,
                        new TranslatableComponent("tooltip.vhtoolforge.scan"), mx, my));
    }

    private static Button collectButton(Screen screen, int x, int y) {
        return new Button(x, y, WIDTH, HEIGHT,
                new TextComponent(I18n.m_118938_("gui.vhtoolforge.storage.collect")),
                b -> {
                    Store store = Store.get();
                    // An existing plan is kept as it is; the current plan is locked only when none
                    // is stored.
                    if (store.plan == null) {
                        Planner.lockCurrentPlan();
                    }
                    Collector.start(screen);
                    // Every path through Collector.start sets a status, either the reason it
                    // refused or the first collecting message, so the toast has text to show.
                    Toast.show(Collector.status());
                },
                (b, pose, mx, my) -> screen.m_96602_(pose, new TextComponent(collectHint()), mx, my)) {
            // Overriding m_6035_ recomputes the label on each call, so it shows the live pending
            // count or the collecting text without rebuilding the button.
            @Override
            public Component m_6035_() {
                int n = Collector.pending(screen);
                return new TextComponent(Collector.running()
                        ? I18n.m_118938_("gui.vhtoolforge.storage.collecting")
                        : I18n.m_118938_("gui.vhtoolforge.storage.collect_count", n));
            }
        };
    }

    private static String collectHint() {
        Store store = Store.get();
        // A null result, meaning no usable backpack was found, selects the no-backpack hint.
        Backpacks.Found bp = Backpacks.chosen(store.settings);
        if (bp == null) {
            return I18n.m_118938_("tooltip.vhtoolforge.collect_no_backpack");
        }
        return I18n.m_118938_("tooltip.vhtoolforge.collect", bp.stack().m_41786_().getString(), Backpacks.slotName(bp.slot()));
    }

    /** Draws collector progress, or the latest toast, below the buttons. */
    static void drawStatus(ScreenEvent.DrawScreenEvent.Post e, AbstractContainerScreen<?> acs) {
        // While a run is active, Collector status wins over the toast.
        String msg = Collector.running() ? Collector.status() : Toast.message();
        if (msg.isEmpty()) {
            return;
        }
        Rect2i area = PLACED.get(e.getScreen());
        if (area == null) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        int x = area.m_110085_();
        // Text starts MARGIN below the column's bottom edge.
        int y = area.m_110086_() + area.m_110091_() + MARGIN;
        // Never narrower than WIDTH: with f_96543_ 300 and x 250 the room is 48, so 90 is used and
        // text may extend past the edge.
        int maxWidth = Math.max(WIDTH, acs.f_96543_ - x - GAP);
        // Wrap to the space left on screen
        List<FormattedCharSequence> lines = mc.f_91062_.m_92923_(new TextComponent(msg), maxWidth);

        for (FormattedCharSequence line : lines) {
            mc.f_91062_.m_92744_(e.getPoseStack(), line, x, y, ChatFormatting.YELLOW.m_126665_());
            // font line height plus one pixel of spacing
            y += mc.f_91062_.f_92710_ + 1;
        }
    }
}
