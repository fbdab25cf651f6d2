/*
 * Builds and draws a scrollable targets panel with three sections. The first holds numeric stat
 * goals, each with a priority rank button and progress against the last solve. The second is a
 * grid of flag toggles, and the third holds unique-jewel rows with optional size boxes; a
 * right-hand column previews tools, summary numbers and explanation lines. buildWidgets places
 * edit boxes at content-relative offsets computed from the same row heights render advances by (20
 * per stat, 18 per section header, the flag grid height, 22 per unique), so the two must change
 * together. Edits and clicks write into the shared settings and then call ctx.changed(), while
 * drawing reads ctx.solve's last result and solved input. Click and tooltip areas are registered
 * during drawing through ctx.hit.
 */
package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.syrelin.vhtoolforge.model.Craft;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.pack.PackConfig;
import dev.syrelin.vhtoolforge.plan.Planner;
import dev.syrelin.vhtoolforge.solve.Solver;
import dev.syrelin.vhtoolforge.stat.Stats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Targets tab: per-stat priorities and inputs, flags, uniques, and the right-hand
 *  preview column (tool cards, totals, the "why this plan" box). */
final class TargetsTab {

    private final UiContext ctx;
    /**
     * Opened from a stat's rank button, anchored just below that button.
     */
    private final PriorityDropdown dropdown;

    TargetsTab(UiContext ctx, PriorityDropdown dropdown) {
        this.ctx = ctx;
        this.dropdown = dropdown;
    }

    // ---------- construction-time widget factories ----------

    /** Creates this tab's edit boxes: one per stat and one per unique with a variable size,
     *  each paired with its content-relative y. */
    List<Placed> buildWidgets() {
        Settings s = ctx.settings;
        List<Placed> out = new ArrayList<>();
        // Starts at 14 because render advances 14 past the stats header before the first row.
        int y = 14;
        // Same x that drawNumRow uses as the start of the value box: 8 px padding plus a 150 px
        // name column.
        int inputX = ctx.leftX + 8 + 150; // value box begins after the stat name column

        for (Stats.Num n : Stats.NUMS) {
            // A hammer-only stat still gets a box and a row when the plan is not a hammer, so
            // later offsets stay aligned; the box is only made inactive.
            boolean off = n.hammerOnly() && !Planner.hammer(s);
            Settings.Target t = s.targets.get(n.id());
            // A missing target or a null value leaves the box empty; otherwise the stored value is
            // shown in its typed form.
            String val = t == null || t.value == null ? "" : Format.trim(n.toTyped(t.value));
            EditBox box = NumberBox.create(ctx.font, inputX, 0, 46, val, v -> {
                Double d = Format.parseDouble(v);
                // Text that doesn't parse, zero or a negative number clears the goal rather than
                // storing it: "0" gives null, "12" stores n.fromTyped(12).
                s.target(n.id()).value = (d == null || d <= 0) ? null : n.fromTyped(d);
                ctx.changed();
            });
            box.m_94186_(!off);
            out.add(new Placed(box, y + 2));
            y += 20;
        }
        // Each header step here matches render's 4 px gap plus 14 px header, and the grid height
        // comes from the same helper render uses.
        y += 18; // flags: header
        y += flagGridHeight();
        y += 18; // uniques: header

        for (PackConfig.UniqueJewel u : ctx.pack.uniques) {
            // Fixed-size uniques get no box but still advance the 22 px row below.
            if (!u.size().fixed()) {
                Settings.UniqueChoice c = s.uniques.get(u.key());
                // A saved size is clamped into the unique's range; with no saved size the box
                // starts at the minimum.
                int size = c == null || c.size == null ? u.size().min() : u.size().clamp(c.size);
                EditBox box = NumberBox.create(ctx.font, sizeBoxX(u), 0, 30, String.valueOf(size),
                        v -> {
                    Integer parsed = Format.parseInt(v);
                    // Non-integer text stores null, and values are stored unclamped; uniqueStandIn
                    // clamps when it reads them.
                    s.unique(u.key()).size = parsed;
                    ctx.changed();
                });
                out.add(new Placed(box, y + 3));
            }
            y += 22;
        }
        return out;
    }

    /** x of a unique row's size edit box: right-aligned against the panel, leaving room for the
     *  size range text. Shared by the widget and the row renderer so they can't drift apart. */
    private int sizeBoxX(PackConfig.UniqueJewel u) {
        // Works right to left: panel edge minus 8 px padding, the range text width, a 6 px gap and
        // the 30 px box. For leftX 10, leftW 300 and a 20 px range text this gives 10 + 300 − 8 −
        // 20 − 6 − 30 = 246.
        return ctx.leftX + ctx.leftW - 8 - ctx.font.m_92895_(u.size().min() + "-" + u.size().max())
                - 6 - 30;
    }

    /** Grid columns for the flag section, derived from the panel width. */
    private int flagCols() {
        // Each column needs 124 px after 8 px padding on both sides: leftW 300 gives 284 / 124 = 2
        // columns, and a narrow panel still gets one.
        return Math.max(1, (ctx.leftW - 16) / 124);
    }

    /** Height of the flag grid, shared by {@link #buildWidgets} and rendering so they can never
     *  drift apart. */
    private int flagGridHeight() {
        int n = 0;
        // Uses the same skip rule as drawFlagGrid, so the height counts only tiles that are
        // actually drawn.
        for (Stats.Flag f : Stats.FLAGS) {
            if (f.baseOnly() && !Planner.hammer(ctx.settings)) continue;
            n++;
        }
        // Ceiling division into rows of 22 px: 5 flags in 2 columns make 3 rows, 66 px; no visible
        // flags make 0.
        return ((n + flagCols() - 1) / flagCols()) * 22;
    }

    // ---------- draw ----------

    void render(PoseStack pose, int mx, int my) {
        // Subtracting this tab's scroll offset moves every row, header and hit area together.
        int top = ctx.contentTop - ctx.scrollOf(Tab.TARGETS);
        int x = ctx.leftX;
        int y = top;

        GuiDraw.header(ctx.font, pose,
                I18n.m_118938_("gui.vhtoolforge.targets.header_stats_left"),
                I18n.m_118938_("gui.vhtoolforge.targets.header_stats_right"), x, y, ctx.leftW);
        y += 14;

        // Totals of the last solved selection, for the result column and the flag statuses.
        Solver.Result result = ctx.solve.result();
        Solver.Input solvedInput = ctx.solve.solvedInput();
        // Totals stay null until a solve has both a result and its input; the result column and
        // flag statuses then stay blank.
        Solver.Totals totals = result != null && solvedInput != null
                ? Solver.totals(solvedInput, result.selected) : null;

        for (Stats.Num n : Stats.NUMS) {
            drawNumRow(pose, mx, my, n, y, totals);
            y += 20;
        }

        y += 4;
        GuiDraw.header(ctx.font, pose,
                I18n.m_118938_("gui.vhtoolforge.targets.header_flags_left"),
                I18n.m_118938_("gui.vhtoolforge.targets.header_flags_right"), x, y, ctx.leftW);
        y += 14;
        drawFlagGrid(pose, y, totals);
        y += flagGridHeight();

        y += 4;
        GuiDraw.header(ctx.font, pose,
                I18n.m_118938_("gui.vhtoolforge.targets.header_unique_left"),
                I18n.m_118938_("gui.vhtoolforge.targets.header_unique_right"), x, y, ctx.leftW);
        y += 14;

        for (PackConfig.UniqueJewel u : ctx.pack.uniques) {
            drawUniqueRow(pose, u, y);
            y += 22;
        }

        y += 6;
        ctx.font.m_92883_(pose, I18n.m_118938_("gui.vhtoolforge.targets.footnote"), x + 4, y, Palette.FOOTNOTE);
        y += 14;

        // The height is measured from the scrolled top, so it equals the sum of every y step above
        // and is unaffected by scrolling.
        ctx.contentHeight = y - top;
    }

    private void drawNumRow(PoseStack pose, int mx, int my, Stats.Num n, int y,
                            Solver.Totals totals) {
        Settings s = ctx.settings;
        int x = ctx.leftX;
        boolean off = n.hammerOnly() && !Planner.hammer(s);
        // The pointer must also be inside the visible content band, so a row scrolled under the
        // header or footer does not highlight.
        boolean hover = mx >= x && mx < x + ctx.leftW && my >= y && my < y + 19
                && my >= ctx.contentTop && my < ctx.contentBottom;
        GuiComponent.m_93172_(pose, x, y, x + ctx.leftW, y + 19, hover ? Palette.ROW_HOVER : Palette.ROW);
        Icons.draw(pose, n.id(), x + 4, y + 2);
        // The stat's RGB colour is forced fully opaque before drawing.
        int color = off ? Palette.DISABLED : 0xFF000000 | n.color();
        String name = n.name() + (n.format() == Stats.Format.PERCENT ? " %" : "");
        ctx.font.m_92750_(pose, name, x + 24, y + 6, color);

        // A disabled stat shows the hammer-only note, a stat with a positive base shows the base
        // value for the current plan, and any other stat shows no note.
        String note = off ? I18n.m_118938_("gui.vhtoolforge.targets.hammer_only")
                : (n.base() > 0
                    ? I18n.m_118938_("gui.vhtoolforge.targets.base_value", Format.trim(Planner.base(s, n))) : "");
        if (!note.isEmpty()) {
            ctx.font.m_92883_(pose, note, x + 26 + ctx.font.m_92895_(name) + 2, y + 6, Palette.NOTE);
        }

        int px = ctx.leftX + 8 + 150; // start of the value box
        // 46 px box plus a 6 px gap; the rank button sits here and the result column 38 px further
        // right.
        px += 52;                   // skip the value box
        Settings.Target t = s.targets.get(n.id());

        // --- priority rank button ---
        drawRankButton(pose, n, t, px, y, off);

        // --- result column: met + progress bar ---
        // Without a solved result there is nothing to compare against.
        if (totals != null && !off) drawNumResult(pose, n, t, px + 38, y, totals);
    }

    private void drawRankButton(PoseStack pose, Stats.Num n, Settings.Target t, int px, int y,
                                boolean off) {
        // No saved target means no rank; an unranked stat shows "-" and a dim outline.
        Integer rank = t == null ? null : t.rank;
        GuiComponent.m_93172_(pose, px, y + 2, px + 30, y + 17, off ? Palette.TILE_ON : Palette.TILE);
        GuiDraw.outline(pose, px, y + 2, 30, 15, rank != null ? Palette.RANK_EDGE_SET : Palette.DISABLED);
        String rl = rank == null ? "-" : String.valueOf(rank);
        // Centred on the 30 px button by offsetting half the label width from px + 15.
        ctx.font.m_92883_(pose, rl + " v", px + 15 - ctx.font.m_92895_(rl + " v") / 2.0f, y + 6,
                rank != null ? Palette.GOLD : Palette.DIM);
        // Disabled stats register no hit area, so their priority cannot be changed.
        if (!off) {
            ctx.hit(px, y + 2, 30, 15, () -> dropdown.open(n.id(), px, y + 17),
                    () -> List.of(
                            new TranslatableComponent("tooltip.vhtoolforge.priority"),
                            new TranslatableComponent("tooltip.vhtoolforge.priority_note")
                                    .m_130940_(ChatFormatting.GRAY)));
        }
    }

    private void drawNumResult(PoseStack pose, Stats.Num n, Settings.Target t, int rx, int y,
                               Solver.Totals totals) {
        int x = ctx.leftX;
        // Result width runs from rx to the panel's right padding; the first 54 px hold the value
        // text and the bar takes the rest.
        int rw = x + ctx.leftW - 8 - rx;
        // The current plan's base plus the selection's contribution; a stat the selection doesn't
        // touch adds 0.
        double total = Planner.base(ctx.settings, n) + totals.nums.getOrDefault(n.id(), 0.0);
        Double target = t == null ? null : t.value;
        String txt = n.format(total, false);

        int barX = rx + 54;
        // The track is at least 10 px wide even when the column is very narrow.
        GuiComponent.m_93172_(pose, barX, y + 7, barX + Math.max(10, rw - 54), y + 12, Palette.TRACK);
        if (target != null && target > 0) {
            // Progress is capped at 1. With total 45 and target 60, f is 0.75 and the bar fills
            // 75% in the partial colour; the 0.999 threshold lets totals a hair under the target
            // count as met.
            double f = Math.min(1.0, total / target);
            boolean met = f >= 0.999;
            ctx.font.m_92883_(pose, txt, rx + 50 - ctx.font.m_92895_(txt), y + 6,
                    met ? Palette.GOOD : Palette.PART);
            GuiComponent.m_93172_(pose, barX, y + 7, barX + (int) (Math.max(10, rw - 54) * f),
                    y + 12, met ? Palette.GOOD : Palette.PART);
        } else {
            // With no positive target the value is shown in the idle colour and the track stays
            // empty.
            ctx.font.m_92883_(pose, txt, rx + 50 - ctx.font.m_92895_(txt), y + 6, Palette.RESULT_IDLE);
        }
    }

    private void drawFlagGrid(PoseStack pose, int y, Solver.Totals totals) {
        int cols = flagCols();
        // Tiles share the panel width minus 4 px gaps: leftW 300 with 2 columns gives (300 − 4) /
        // 2 = 148.
        int tileW = (ctx.leftW - (cols - 1) * 4) / cols;
        int i = 0;
        String base = Planner.baseFlag(ctx.settings);
        for (Stats.Flag f : Stats.FLAGS) {
            if (f.baseOnly() && !Planner.hammer(ctx.settings)) continue;
            // The index advances only for drawn flags, so hidden flags leave no holes in the grid.
            int tx = ctx.leftX + (i % cols) * (tileW + 4);
            int ty = y + (i / cols) * 22;
            i++;
            // A tile is locked when its flag is the plan's base flag or is base-only.
            drawFlagTile(pose, f, tx, ty, tileW, f.id().equals(base) || f.baseOnly(), totals);
        }
    }

    /** @param text the right-aligned status word; "" = no status. */
    private record FlagStatus(String text, int color) {}

    /** Status word for a flag tile: base, reserved for crafting, present (✔), skipped
     *  nice-to-have, or a must-have that nothing in the selection carries (✘). */
    private FlagStatus flagStatus(Stats.Flag f, boolean locked, boolean on, Solver.Totals totals) {
        Solver.Result result = ctx.solve.result();
        // Locked flags always read as base, whether or not a result exists.
        if (locked) return new FlagStatus(I18n.m_118938_("gui.vhtoolforge.targets.flag_base"), Palette.DIM);
        // Flags that are off, or any flag before a solve finishes, show no status.
        if (!on || result == null) return new FlagStatus("", Palette.DIM);
        // A flag reserved for crafting is reported before "have".
        boolean crafted = result.crafts.stream().anyMatch(j -> j.flags.contains(f.id()));
        boolean have = totals != null && totals.flags.contains(f.id());
        if (crafted) return new FlagStatus(I18n.m_118938_("gui.vhtoolforge.targets.flag_craft"), Palette.CRAFT);
        if (have) return new FlagStatus("\u2714", Palette.GOOD);
        // A missing nice-to-have is reported as skipped rather than as a failure.
        if (f.niceToHave()) return new FlagStatus(I18n.m_118938_("gui.vhtoolforge.targets.flag_skipped"), Palette.DIM);
        return new FlagStatus("\u2718", Palette.BAD);
    }

    private void drawFlagTile(PoseStack pose, Stats.Flag f, int tx, int ty, int tileW,
                              boolean locked, Solver.Totals totals) {
        Settings s = ctx.settings;
        // Locked flags count as on even when they are absent from the saved flag set.
        boolean on = locked || s.flags.contains(f.id());
        int fc = 0xFF000000 | f.color();
        GuiComponent.m_93172_(pose, tx, ty, tx + tileW, ty + 20, on ? Palette.TILE_ON : Palette.TILE);
        GuiDraw.outline(pose, tx, ty, tileW, 20, on ? fc : Palette.CARD_EDGE);
        Icons.draw(pose, f.id(), tx + 3, ty + 2);
        // Shades the icon area of a flag that is off.
        if (!on) GuiComponent.m_93172_(pose, tx + 3, ty + 2, tx + 19, ty + 18, Palette.SHADE_HEAVY);
        ctx.font.m_92750_(pose, f.name(), tx + 22, ty + 6, on ? fc : Palette.FLAG_OFF);

        FlagStatus st = flagStatus(f, locked, on, totals);
        if (!st.text().isEmpty()) {
            ctx.font.m_92883_(pose, st.text(), tx + tileW - 4 - ctx.font.m_92895_(st.text()), ty + 6,
                    st.color());
        }

        // Locked tiles get no hit area, so they cannot be toggled or show this tooltip.
        if (!locked) {
            List<Component> tip = new ArrayList<>();
            tip.add(new TextComponent(f.name())
                    .m_130938_(style -> style.m_131148_(TextColor.m_131266_(f.color()))));
            tip.add(new TranslatableComponent(f.niceToHave() ? "tooltip.vhtoolforge.flag_nice"
                            : "tooltip.vhtoolforge.flag_must")
                    .m_130940_(ChatFormatting.GRAY));
            // Only flags the pack has a craft for get the extra line with the craft's size.
            Craft c = ctx.pack.crafts.get(f.id());
            if (c != null) {
                tip.add(new TranslatableComponent("tooltip.vhtoolforge.flag_craft", c.size())
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }
            ctx.hit(tx, ty, tileW, 20, () -> {
                // Toggles membership: when remove finds nothing to remove, the flag is added
                // instead.
                if (!s.flags.remove(f.id())) s.flags.add(f.id());
                ctx.changed();
            }, () -> tip);
        }
    }

    private void drawUniqueRow(PoseStack pose, PackConfig.UniqueJewel u, int y) {
        Settings s = ctx.settings;
        int x = ctx.leftX;
        int leftW = ctx.leftW;
        Settings.UniqueChoice c = s.uniques.get(u.key());
        // With no saved choice a unique counts as off.
        boolean on = c != null && c.on;
        GuiComponent.m_93172_(pose, x, y, x + leftW, y + 21, Palette.ROW);
        GuiDraw.checkbox(pose, x + 4, y + 4, on);
        Jewel stand = uniqueStandIn(u, c);
        ctx.items.m_115218_(ctx.stacks.jewel(stand), x + 20, y + 2);
        ctx.font.m_92750_(pose, u.name(), x + 40, y + 7, on ? Palette.UNIQUE : Palette.UNIQUE_OFF);

        String effText = String.join(", ", effectNames(u));
        int effX = x + 140;
        String sizeWord = I18n.m_118938_("gui.vhtoolforge.targets.size_label");
        String sizeTxt = u.size().fixed()
                ? I18n.m_118938_("gui.vhtoolforge.targets.size_fixed", u.size().min())
                : (u.size().min() + "-" + u.size().max());
        // The effects text must end before the size area: for fixed sizes that is the size text
        // itself, otherwise the "size" label placed 6 px left of the edit box.
        int sizeLeft = u.size().fixed() ? x + leftW - 8 - ctx.font.m_92895_(sizeTxt)
                : sizeBoxX(u) - 6 - ctx.font.m_92895_(sizeWord);
        // Never narrower than 20 px, even when the size area crowds the row.
        int effW = Math.max(20, sizeLeft - 10 - effX);
        String shown = ctx.font.m_92834_(effText, effW);
        if (shown.length() < effText.length()) {
            // When text was cut, it is cut again with room for the ellipsis so the "…" still fits
            // inside effW.
            shown = ctx.font.m_92834_(effText, effW - ctx.font.m_92895_("\u2026")) + "\u2026";
        }
        ctx.font.m_92883_(pose, shown, effX, y + 7, Palette.DIM);
        ctx.font.m_92883_(pose, sizeTxt, x + leftW - 8 - ctx.font.m_92895_(sizeTxt), y + 7,
                u.size().fixed() ? Palette.SIZE_FIXED : Palette.DIM);
        if (!u.size().fixed()) {
            ctx.font.m_92883_(pose, sizeWord, sizeLeft, y + 7, Palette.DIM);
        }

        // The click area covers checkbox, icon, name and effects but stops before the size area,
        // so editing the size does not toggle the unique.
        ctx.hit(x, y, 140 + effW, 21, () -> {
            s.unique(u.key()).on = !on;
            ctx.changed();
        }, () -> {
            List<Component> tip = new ArrayList<>(ToolStacks.jewelStack(stand)
                    .m_41651_(ctx.minecraft.f_91074_, TooltipFlag.Default.NORMAL));
            if (u.lore() != null) tip.add(new TextComponent(u.lore())
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return tip;
        });
    }

    private static List<String> effectNames(PackConfig.UniqueJewel u) {
        List<String> eff = new ArrayList<>();
        // Order is flags, then numeric stats (names only, values ignored), then extra effect
        // strings as given.
        for (String f : u.flags()) eff.add(Stats.name(f));
        for (Map.Entry<String, Double> e : u.nums().entrySet()) eff.add(Stats.name(e.getKey()));
        eff.addAll(u.extras());
        return eff;
    }

    private Jewel uniqueStandIn(PackConfig.UniqueJewel u, Settings.UniqueChoice c) {
        Jewel j = new Jewel();
        j.name = u.name();
        // Fixed sizes use the minimum; variable sizes clamp the saved size or default to the
        // minimum, as buildWidgets does.
        j.size = u.size().fixed() ? u.size().min()
                : u.size().clamp(c == null || c.size == null ? u.size().min() : c.size);
        j.nums.putAll(u.nums());
        j.flags.addAll(u.flags());
        j.uniqueKey = u.key();
        return j;
    }

    // ---------- preview column (right) ----------

    void renderPreviewColumn(PoseStack pose) {
        Solver.Result result = ctx.solve.result();
        int x = ctx.rightX;
        int y = ctx.contentTop;
        // Two equal cards with an 8 px gap between them.
        int half = (ctx.rightW - 8) / 2;
        toolCard(pose, x, y, half, I18n.m_118938_("gui.vhtoolforge.preview.as_entered"),
                ctx.solve.enteredTool());
        toolCard(pose, x + half + 8, y, half, I18n.m_118938_("gui.vhtoolforge.preview.as_built"),
                ctx.solve.builtTool());
        // 90 px card height plus a 6 px gap.
        y += 96;

        // Total-targets summary
        int bw = (ctx.rightW - 16) / 3;
        // "…" while no result exists, "-" when maxScore is not positive, otherwise the rounded
        // percentage: a percent() of 0.834 shows 83%.
        String pct = result == null ? "\u2026"
                : (result.maxScore <= 0 ? "-" : Math.round(result.percent() * 100) + "%");
        statBox(pose, x, y, bw, pct, I18n.m_118938_("gui.vhtoolforge.preview.of_targets"));
        statBox(pose, x + bw + 8, y, bw,
                result == null ? "\u2026" : String.valueOf(result.selected.size()),
                I18n.m_118938_("gui.vhtoolforge.preview.jewels_used"));
        statBox(pose, x + 2 * (bw + 8), y, bw,
                result == null ? "\u2026" : String.valueOf(result.capacity - result.used),
                I18n.m_118938_("gui.vhtoolforge.preview.capacity_left"));
        y += 36;

        drawWhyBox(pose, x, y);
    }

    private List<String> whyLines() {
        Solver.Result result = ctx.solve.result();
        Solver.Input in = ctx.solve.solvedInput();
        List<String> why = new ArrayList<>();
        // While a solve is pending, or before a result and its input both exist, only the working
        // line is shown.
        if (ctx.solve.isPending() || result == null || in == null) {
            why.add(I18n.m_118938_("gui.vhtoolforge.why.working"));
            return why;
        }
        if (result.over) why.add(I18n.m_118938_("gui.vhtoolforge.why.over"));
        Solver.Totals t = Solver.totals(in, result.selected);
        List<String> shortStats = new ArrayList<>();
        for (Solver.NumGoal g : in.goals) {
            // A goal counts as short when base plus contribution falls below 99.9% of its target,
            // matching the met rule of the progress bars.
            if (g.base() + t.nums.getOrDefault(g.stat(), 0.0) < g.target() * 0.999) shortStats.add(Stats.name(g.stat()));
        }
        // With no goals at all the user is asked to enter a target instead of being told about met
        // or short stats.
        if (in.goals.isEmpty()) why.add(I18n.m_118938_("gui.vhtoolforge.why.enter_target"));
        else why.add(shortStats.isEmpty()
                ? I18n.m_118938_("gui.vhtoolforge.why.all_met")
                : I18n.m_118938_("gui.vhtoolforge.why.short_on", String.join(", ", shortStats)));
        if (!result.crafts.isEmpty()) {
            // Capacity reserved for crafts is the sum of their sizes; each craft is named by the
            // first flag its set yields.
            int c = result.crafts.stream().mapToInt(j -> j.size).sum();
            List<String> names = new ArrayList<>();
            for (Jewel j : result.crafts) names.add(Stats.name(j.flags.iterator().next()));
            why.add(I18n.m_118938_("gui.vhtoolforge.why.reserved", c, String.join(", ", names)));
        }
        if (!result.missing.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String f : result.missing) names.add(Stats.name(f));
            why.add(I18n.m_118938_("gui.vhtoolforge.why.no_recipe", String.join(", ", names)));
        }
        // The reported level is the higher of the material's level and the highest level in the
        // selection; the message changes when the selection raises it.
        int lvl = Math.max(Planner.material(ctx.settings).getLevel(), Planner.maxLevel(result.selected));
        why.add(lvl > Planner.material(ctx.settings).getLevel()
                ? I18n.m_118938_("gui.vhtoolforge.why.level_rises", lvl)
                : I18n.m_118938_("gui.vhtoolforge.why.level_stays", lvl));
        // An empty scanned store adds a hint that no jewels were scanned yet.
        if (ctx.store.jewels.isEmpty()) why.add(I18n.m_118938_("gui.vhtoolforge.why.none_scanned"));
        return why;
    }

    private void drawWhyBox(PoseStack pose, int x, int y) {
        int rightW = ctx.rightW;
        // 10 px of padding plus 10 px per wrapped line, so the box grows with its text.
        int boxH = 10;
        List<FormattedCharSequence> lines = new ArrayList<>();
        // Each line is wrapped to the width inside 8 px side insets, so one message may take
        // several rows.
        for (String w : whyLines()) lines.addAll(ctx.font.m_92923_(new TextComponent(w), rightW - 16));
        boxH += lines.size() * 10;
        GuiComponent.m_93172_(pose, x, y, x + rightW, y + boxH, Palette.TILE);
        GuiDraw.outline(pose, x, y, rightW, boxH, Palette.CARD_EDGE);
        int ly = y + 6;
        for (FormattedCharSequence l : lines) {
            ctx.font.m_92877_(pose, l, x + 8, ly, Palette.DIM);
            ly += 10;
        }
    }

    private void toolCard(PoseStack pose, int x, int y, int w, String label, ItemStack stack) {
        GuiComponent.m_93172_(pose, x, y, x + w, y + 90, Palette.TILE);
        GuiDraw.outline(pose, x, y, w, 90, Palette.CARD_EDGE);
        ctx.font.m_92883_(pose, label, x + w / 2.0f - ctx.font.m_92895_(label) / 2.0f, y + 6, Palette.DIM);
        // Centres a 44 px slot in the card.
        int sx = x + w / 2 - 22;
        GuiDraw.slot(pose, sx, y + 18, 44, false);
        // An empty stack draws no item, name or hover area; the label and hint still show.
        if (!stack.m_41619_()) {
            GuiDraw.bigItem(ctx.items, stack, sx + 6, y + 24, 2);
            String name = stack.m_41786_().getString();
            String shown = ctx.font.m_92834_(name, w - 8);
            ctx.font.m_92883_(pose, shown, x + w / 2.0f - ctx.font.m_92895_(shown) / 2.0f, y + 68, Palette.WHITE);
            // Registers the slot area with the stack attached, so hovering the item can show it.
            ctx.hits.add(new HitArea(sx, y + 18, 44, 44, null, null, stack));
        }
        String hover = I18n.m_118938_("gui.vhtoolforge.preview.hover");
        ctx.font.m_92883_(pose, hover, x + w / 2.0f - ctx.font.m_92895_(hover) / 2.0f, y + 79, Palette.HOVER_HINT);
    }

    private void statBox(PoseStack pose, int x, int y, int w, String big, String small) {
        // A 30 px box with the large value at the top and the small label at y + 19.
        GuiComponent.m_93172_(pose, x, y, x + w, y + 30, Palette.TILE);
        GuiDraw.outline(pose, x, y, w, 30, Palette.CARD_EDGE);
        pose.m_85836_();
        pose.m_85837_(x + 6, y + 4, 0);
        pose.m_85841_(1.5f, 1.5f, 1);
        // Drawn at the origin after the pose calls that take the box corner and a 1.5 factor; the
        // small label below uses plain coordinates again.
        ctx.font.m_92883_(pose, big, 0, 0, Palette.WHITE);
        pose.m_85849_();
        ctx.font.m_92883_(pose, small, x + 6, y + 19, Palette.DIM);
    }
}
