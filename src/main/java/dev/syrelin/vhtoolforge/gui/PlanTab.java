/*
 * Draws the Plan tab. The left column shows the jewels of the plan: the locked snapshot in the
 * store, or else the live solver result. They are sorted into origin cards, one per known source
 * in store order, then unique, craft and a leftover group for unknown sources. Each card is a
 * header over a grid of 18px slots with tooltips. The right column lets the user pick a backpack,
 * lists the usage steps and toggles the lock. Layout is stacked top to bottom: each draw helper
 * returns the next y or its own height. Clicks and tooltips go through ctx.hit.
 */
package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.syrelin.vhtoolforge.collect.Backpacks;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Source;
import dev.syrelin.vhtoolforge.solve.Solver;
import dev.syrelin.vhtoolforge.util.Text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** The "Plan" tab body: the planned jewels grouped by origin, plus the backpack column with the
 *  backpack picker, usage steps and the lock/unlock button. */
final class PlanTab {
    /**
     * Shared screen state: store, solver, settings, fonts, scroll offsets and the contentHeight
     * this tab writes back after drawing.
     */
    private final UiContext ctx;

    PlanTab(UiContext ctx) {
        this.ctx = ctx;
    }

    /** The plan list: the locked snapshot, else the live solve result. */
    private List<Jewel> planList() {
        // A locked plan wins over the solver, so a new solve result is not shown until the plan is
        // unlocked.
        if (ctx.store.plan != null) return ctx.store.plan;
        Solver.Result result = ctx.solve.result();
        // With no solve result the list is empty and render shows the empty message.
        return result == null ? List.of() : result.selected;
    }

    void render(PoseStack pose) {
        // The content is shifted up by the tab's scroll offset, so y can start above contentTop.
        int top = ctx.contentTop - ctx.scrollOf(Tab.PLAN);
        int x = ctx.leftX;
        int y = top;
        List<Jewel> plan = planList();
        if (plan.isEmpty()) {
            ctx.font.m_92883_(pose, I18n.m_118938_("gui.vhtoolforge.plan.empty"), x + 6, y + 8, Palette.DIM);
            // The empty message gets a fixed height of 30.
            ctx.contentHeight = 30;
            return;
        }
        for (Map.Entry<String, List<Jewel>> e : groupByOrigin(plan).entrySet()) {
            List<Jewel> js = e.getValue();
            // groupByOrigin creates every group up front, so groups with no jewels are skipped
            // here rather than drawn as empty cards.
            if (js.isEmpty()) continue;
            // Each card is followed by a 6px gap, and the last gap is counted in contentHeight
            // too.
            y += drawGroup(pose, e.getKey(), js, y) + 6;
        }
        ctx.contentHeight = y - top;
    }

    /** Group the plan by origin: each source in store order, then unique, craft, and jewels whose source
     *  is no longer known. */
    private Map<String, List<Jewel>> groupByOrigin(List<Jewel> plan) {
        Map<String, List<Jewel>> groups = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, which sets the card order: sources as listed in the
        // store, then unique, craft, gone.
        for (Source src : ctx.store.sources) groups.put(src.key, new ArrayList<>());
        groups.put("unique", new ArrayList<>());
        groups.put("craft", new ArrayList<>());
        groups.put("gone", new ArrayList<>());
        for (Jewel j : plan) {
            // Kind is tested before sourceKey, so craft and ticked-unique jewels never go into a
            // source card. A sourceKey with no group in the map sends the jewel to "gone".
            String g = j.kind == Jewel.Kind.CRAFT ? "craft"
                    : j.kind == Jewel.Kind.UNIQUE_TICKED ? "unique"
                    : groups.containsKey(j.sourceKey) ? j.sourceKey : "gone";
            groups.get(g).add(j);
        }
        return groups;
    }

    /** A group card's title/subtitle, keyed by origin. */
    private record GroupTitle(String title, String sub) {
    }

    private GroupTitle groupTitle(String key) {
        return switch (key) {
            case "unique" -> new GroupTitle(I18n.m_118938_("gui.vhtoolforge.plan.group_unique"),
                    I18n.m_118938_("gui.vhtoolforge.plan.group_unique_sub"));
            case "craft" -> new GroupTitle(I18n.m_118938_("gui.vhtoolforge.plan.group_craft"),
                    I18n.m_118938_("gui.vhtoolforge.plan.group_craft_sub"));
            case "gone" -> new GroupTitle(I18n.m_118938_("gui.vhtoolforge.plan.group_gone"), "");
            default -> {
                // Only source keys reach this branch; the card shows the source's label with a
                // subtitle built from its kind and location.
                Source src = ctx.store.source(key);
                yield new GroupTitle(src.label,
                        I18n.m_118938_("gui.vhtoolforge.plan.group_source_sub", src.kindName(), src.where()));
            }
        };
    }

    /** One origin group: a header (title, count) over a grid of jewel slots. Returns the group's height.
     *  Source groups count how many of their jewels are already collected. */
    private int drawGroup(PoseStack pose, String key, List<Jewel> js, int y) {
        int x = ctx.leftX;
        int leftW = ctx.leftW;
        // One slot per 20px, with 20px kept for padding; e.g. leftW 180 gives 8 per row. The
        // minimum of 1 avoids dividing by zero on narrow layouts.
        int perRow = Math.max(1, (leftW - 20) / 20);
        GroupTitle title = groupTitle(key);
        // Counts jewels already marked collected in the store.
        long done = js.stream().filter(j -> ctx.store.collected.contains(j.id)).count();
        // Ceiling division: 9 jewels at 8 per row gives 2 rows.
        int rows = (js.size() + perRow - 1) / perRow;
        // 22px header, 20px per row and a 6px bottom margin; 2 rows give 68.
        int gh = 22 + rows * 20 + 6;
        GuiComponent.m_93172_(pose, x, y, x + leftW, y + gh, Palette.TILE);
        GuiDraw.outline(pose, x, y, leftW, gh, Palette.CARD_EDGE);
        ctx.font.m_92883_(pose, title.title(), x + 8, y + 7, Palette.WHITE);
        ctx.font.m_92883_(pose, title.sub(), x + 14 + ctx.font.m_92895_(title.title()), y + 7, Palette.NOTE);
        // Craft and unique cards show a plain count; source cards show collected out of total.
        String cnt = key.equals("craft") || key.equals("unique")
                ? js.size() + " " + Text.jewels(js.size())
                : I18n.m_118938_("gui.vhtoolforge.plan.in_backpack", done, js.size());
        ctx.font.m_92883_(pose, cnt, x + leftW - 8 - ctx.font.m_92895_(cnt), y + 7,
                done == js.size() && done > 0 ? Palette.GOOD : Palette.DIM);

        int gy = y + 22;
        // Row-major grid: with 8 per row, jewel 9 sits in column 1 of row 1.
        for (int k = 0; k < js.size(); k++) drawJewelSlot(pose, js.get(k), x + 8 + (k % perRow) * 20, gy + (k / perRow) * 20);
        return gh;
    }

    /** One plan entry: the jewel icon + size, dimmed with a green check once collected, tooltip on hover. */
    private void drawJewelSlot(PoseStack pose, Jewel j, int jx, int jy) {
        GuiDraw.slot(pose, jx, jy, 18, false);
        ItemStack st = ctx.stacks.jewel(j);
        ctx.items.m_115218_(st, jx + 1, jy + 1);
        // Size badge at half scale, top-left, drawn above the item.
        pose.m_85836_();
        pose.m_85837_(0, 0, 300);
        pose.m_85841_(0.5f, 0.5f, 1f);
        // The coordinates are doubled because of the half-scale step, so the badge lands at (jx +
        // 2, jy + 1) on screen.
        ctx.font.m_92750_(pose, String.valueOf(j.size), (jx + 2) * 2, (jy + 1) * 2, Palette.WHITE);
        pose.m_85849_();
        if (ctx.store.collected.contains(j.id)) {
            // The shade covers the 16x16 item area inside the slot's 1px border.
            GuiComponent.m_93172_(pose, jx + 1, jy + 1, jx + 17, jy + 17, Palette.SHADE_COLLECTED);
            pose.m_85836_();
            pose.m_85837_(0, 0, 300);
            ctx.font.m_92750_(pose, "✔", jx + 10, jy + 9, Palette.GOOD);
            pose.m_85849_();
        }
        // No click action; the tooltip list is built only when the lambda is called.
        ctx.hit(jx, jy, 18, 18, null, () -> jewelTooltip(j, st));
    }

    /** Vanilla-style tooltip for a plan jewel: the item's own lines, then a where-from / craft-cost /
     *  collected line. */
    private List<Component> jewelTooltip(Jewel j, ItemStack st) {
        // The item's own lines are copied into a mutable list so that origin lines can be
        // appended.
        List<Component> tip = new ArrayList<>(st.m_41651_(ctx.minecraft.f_91074_, TooltipFlag.Default.NORMAL));
        if (j.kind == Jewel.Kind.CRAFT) {
            tip.add(new TranslatableComponent("tooltip.vhtoolforge.jewel_craft").m_130940_(ChatFormatting.GRAY));
            // A craft jewel with no known cost shows "?".
            tip.add(new TextComponent(j.craftCost == null ? "?" : j.craftCost).m_130940_(ChatFormatting.YELLOW));
        } else if (j.kind == Jewel.Kind.UNIQUE_TICKED) {
            tip.add(new TranslatableComponent("tooltip.vhtoolforge.jewel_unique").m_130940_(ChatFormatting.GRAY));
        } else {
            Source src = ctx.store.source(j.sourceKey);
            // For a jewel from an unknown source, src may be null, and then the location line is
            // left out.
            if (src != null) {
                tip.add(new TranslatableComponent("tooltip.vhtoolforge.jewel_in", src.label, src.where())
                        .m_130940_(ChatFormatting.GRAY));
            }
            if (ctx.store.collected.contains(j.id)) {
                tip.add(new TranslatableComponent("tooltip.vhtoolforge.jewel_in_backpack").m_130940_(ChatFormatting.GREEN));
            }
        }
        return tip;
    }

    /** The backpack picker + ordered steps + lock button, in the right column. */
    void renderBackpackColumn(PoseStack pose, int mx, int my) {
        int x = ctx.rightX;
        int y = ctx.contentTop;
        // The right panel has a fixed height of 200 whatever its contents.
        int h = 200;
        GuiComponent.m_93172_(pose, x, y, x + ctx.rightW, y + h, Palette.TILE);
        GuiDraw.outline(pose, x, y, ctx.rightW, h, Palette.CARD_EDGE);
        ctx.font.m_92883_(pose, I18n.m_118938_("gui.vhtoolforge.plan.backpack_title"), x + 8, y + 8, Palette.DIM);

        // Each helper returns the y below what it drew, so the choices, steps and button stack
        // with 6px and 8px gaps between them.
        int by = drawBackpackChoices(pose, x, y + 22);
        by += 6;
        by = drawSteps(pose, x, by);
        by += 8;
        drawLockButton(pose, mx, my, x, by);
    }

    /** The backpack candidate rows (hoverable, clickable) or the "no backpack" warning; returns the next y. */
    private int drawBackpackChoices(PoseStack pose, int x, int startY) {
        int rightW = ctx.rightW;
        int by = startY;
        List<Backpacks.Found> all = Backpacks.all();
        Backpacks.Found chosen = Backpacks.chosen(ctx.settings);
        if (all.isEmpty()) {
            for (FormattedCharSequence l : ctx.font.m_92923_(new TranslatableComponent("gui.vhtoolforge.plan.no_backpack"), rightW - 16)) {
                ctx.font.m_92877_(pose, l, x + 8, by, Palette.BAD);
                by += 10;
            }
            return by;
        }
        for (Backpacks.Found f : all) {
            // The chosen backpack is matched by inventory slot, not by stack identity.
            boolean sel = chosen != null && chosen.slot() == f.slot();
            GuiComponent.m_93172_(pose, x + 6, by, x + rightW - 6, by + 20, sel ? Palette.BACKPACK_SELECTED : Palette.ROW);
            GuiDraw.outline(pose, x + 6, by, rightW - 12, 20, sel ? Palette.GOOD : Palette.CARD_EDGE);
            ctx.items.m_115218_(f.stack(), x + 9, by + 2);
            String label = I18n.m_118938_("gui.vhtoolforge.plan.backpack_label", f.stack().m_41786_().getString(), Backpacks.slotName(f.slot()));
            // The label is trimmed to rightW - 40 to leave room for the item icon on the left.
            ctx.font.m_92883_(pose, ctx.font.m_92834_(label, rightW - 40), x + 28, by + 6, sel ? Palette.WHITE : Palette.TEXT);
            ctx.hit(x + 6, by, rightW - 12, 20, () -> {
                // The choice is written to settings and ctx is told that something changed.
                Backpacks.choose(ctx.settings, f);
                ctx.changed();
            }, () -> List.of(new TranslatableComponent("tooltip.vhtoolforge.choose_backpack")));
            by += 22;
        }
        return by;
    }

    /** The ordered usage steps, wrapped to the column; returns the next y. */
    private int drawSteps(PoseStack pose, int x, int startY) {
        int by = startY;
        // The four step keys are drawn in this fixed order, each wrapped to the column width.
        for (String st : new String[]{"gui.vhtoolforge.plan.step_1", "gui.vhtoolforge.plan.step_2",
                "gui.vhtoolforge.plan.step_3", "gui.vhtoolforge.plan.step_4"}) {
            for (FormattedCharSequence l : ctx.font.m_92923_(new TranslatableComponent(st), ctx.rightW - 16)) {
                ctx.font.m_92877_(pose, l, x + 8, by, Palette.DIM);
                by += 10;
            }
        }
        return by;
    }

    /** The lock/unlock button below the step list. Locking takes the current solve result, if any. */
    private void drawLockButton(PoseStack pose, int mx, int my, int x, int by) {
        // The label follows the lock state: lock when no plan is stored, unlock when one is.
        String lockLabel = I18n.m_118938_(ctx.store.plan == null ? "gui.vhtoolforge.plan.lock" : "gui.vhtoolforge.plan.unlock");
        GuiDraw.button(ctx.font, pose, x + 8, by, ctx.rightW - 16, 20, lockLabel, mx, my);
        ctx.hit(x + 8, by, ctx.rightW - 16, 20, () -> {
            if (ctx.store.plan == null) {
                Solver.Result result = ctx.solve.result();
                // Locking stores the current selection; with no solve result the click does
                // nothing.
                if (result != null) ctx.store.lockPlan(result.selected);
            } else {
                // Unlocking clears the snapshot, so planList goes back to the live solve result,
                // and ctx.changed() is called after it.
                ctx.store.unlockPlan();
                ctx.changed();
            }
        }, () -> List.of(new TranslatableComponent(ctx.store.plan == null
                ? "tooltip.vhtoolforge.lock_plan" : "tooltip.vhtoolforge.unlock_plan")));
    }
}
