package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.plan.Planner;

import java.util.Objects;

import net.minecraft.client.gui.GuiComponent;

/** A small rank dropdown for a stat: a panel listing "-" (no rank) and 1..N. A pick writes the stat
 *  target's rank; any click closes it. */
final class PriorityDropdown {
    private final UiContext ctx;
    /** The stat being assigned a rank; null = closed. */
    private String stat;
    /** Anchor of the dropdown panel, set by {@link #open}. */
    private int x;
    private int y;
    /** Geometry of the panel as last drawn, reused by {@link #click} to hit-test the same rows. */
    private int shownHeight;
    private int shownTop;

    PriorityDropdown(UiContext ctx) {
        this.ctx = ctx;
    }

    boolean isOpen() {
        return stat != null;
    }

    /** Open the dropdown for {@code stat}, its panel anchored at (x, y). */
    void open(String stat, int x, int y) {
        this.stat = stat;
        this.x = x;
        this.y = y;
    }

    void close() {
        stat = null;
    }

    /** Draw the open dropdown above the rest of the screen: `-` (no rank) then 1..N. The panel flips up
     *  if it would run off the bottom edge. */
    void render(PoseStack pose, int mx, int my) {
        int n = Planner.rankCount(ctx.settings);
        // One 12px row for "-" plus N rank rows, with 2px padding top and bottom. For example, N=5
        // gives 76.
        int h = (n + 1) * 12 + 4;
        int top = y;
        // Flips above the anchor when the panel would pass 4px from the bottom, but never above
        // y=4.
        if (top + h > ctx.height - 4) top = Math.max(4, y - 17 - h);
        pose.m_85836_();
        // z 400 puts the panel above the z-300 slot badges drawn elsewhere.
        pose.m_85837_(0, 0, 400);
        GuiComponent.m_93172_(pose, x, top, x + 30, top + h, Palette.DROPDOWN_BG);
        GuiDraw.outline(pose, x, top, 30, h, Palette.DROPDOWN_EDGE);
        Settings.Target t = ctx.settings.targets.get(stat);
        for (int i = 0; i <= n; i++) {
            int oy = top + 2 + i * 12;
            boolean hov = mx >= x && mx < x + 30 && my >= oy && my < oy + 12;
            Integer val = i == 0 ? null : i;
            boolean cur = t != null && Objects.equals(t.rank, val);
            if (hov) GuiComponent.m_93172_(pose, x + 1, oy, x + 29, oy + 12, Palette.DROPDOWN_HOVER);
            String label = val == null ? "-" : String.valueOf(val);
            ctx.font.m_92883_(pose, label, x + 15 - ctx.font.m_92895_(label) / 2f, oy + 2, cur ? Palette.GOLD : Palette.WHITE);
        }
        pose.m_85849_();
        // click hit-tests against this last-drawn geometry. Before the first render, the height is
        // 0 and every click misses.
        shownHeight = h;
        shownTop = top;
    }

    /** A click while the dropdown is open: write the rank of the row under the cursor, if any, to the
     *  stat's target, then close. */
    void click(double mx, double my) {
        if (mx >= x && mx < x + 30 && my >= shownTop && my < shownTop + shownHeight) {
            // For example, my 30 with top 20 gives (30-22)/12 → 0, which is "-". Clicks in the top
            // 2px truncate to 0 as well. The bottom 2px give n+1, which is rejected below.
            int i = (int) ((my - shownTop - 2) / 12.0);
            int n = Planner.rankCount(ctx.settings);
            if (i >= 0 && i <= n) {
                ctx.settings.target(stat).rank = i == 0 ? null : i;
                ctx.changed();
            }
        }
        // Any click closes the dropdown, inside or outside the panel.
        stat = null;
    }
}
