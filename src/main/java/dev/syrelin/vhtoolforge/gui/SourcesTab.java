/*
 * Draws the Sources tab as a scrolled list: a header, one row per source (or a note if there are
 * none), then wrapped help text. Each row registers two click regions through ctx.hit. The
 * checkbox flips src.enabled and the Forget button calls store.forgetSource, and both then call
 * ctx.changed(). After drawing, the method stores the total height it used in ctx.contentHeight.
 */
package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.syrelin.vhtoolforge.model.Source;
import dev.syrelin.vhtoolforge.util.Text;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.util.FormattedCharSequence;

/**
 * The Sources tab: every scanned source, with its kind/where, jewel count and
 * include-checkbox, plus Forget.
 */
final class SourcesTab {
    private final UiContext ctx;

    SourcesTab(UiContext ctx) {
        this.ctx = ctx;
    }

    void render(PoseStack pose, int mx, int my) {
        // Subtracting this tab's scroll offset shifts every row up as the list scrolls.
        int top = ctx.contentTop - ctx.scrollOf(Tab.SOURCES);
        int x = ctx.leftX;
        int y = top;
        GuiDraw.header(ctx.font, pose, I18n.m_118938_("gui.vhtoolforge.sources.header_left"),
                I18n.m_118938_("gui.vhtoolforge.sources.header_right"), x, y, ctx.leftW);
        y += 14;

        if (ctx.store.sources.isEmpty()) {
            ctx.font.m_92883_(pose, I18n.m_118938_("gui.vhtoolforge.sources.empty"), x + 6, y + 6, Palette.DIM);
            y += 24;
        }
        // Loops over a copy of the source list. Each row takes 26 px: a 24 px box plus a 2 px gap.
        for (Source src : new ArrayList<>(ctx.store.sources)) {
            drawSourceRow(pose, mx, my, src, y);
            y += 26;
        }
        y += 8;
        for (FormattedCharSequence l : ctx.font.m_92923_(new TranslatableComponent("gui.vhtoolforge.sources.help"),
                ctx.leftW - 12)) {
            ctx.font.m_92877_(pose, l, x + 6, y, Palette.NOTE);
            y += 10;
        }
        // Example: with two sources and three help lines, y - top = 14 + 52 + 8 + 30 = 104, so
        // contentHeight is 110.
        ctx.contentHeight = y - top + 6;
    }

    /** Draws one source row; the checkbox toggles whether the source is included. */
    private void drawSourceRow(PoseStack pose, int mx, int my, Source src, int y) {
        int x = ctx.leftX;
        // Scans every stored jewel on each draw. src.key.equals means a jewel with a null
        // sourceKey is simply not counted.
        long count = ctx.store.jewels.stream().filter(j -> src.key.equals(j.sourceKey)).count();
        GuiComponent.m_93172_(pose, x, y, x + ctx.leftW, y + 24, Palette.ROW);
        GuiDraw.checkbox(pose, x + 6, y + 5, src.enabled);
        // The click area (18×20 at x+4, y+2) is a little larger than the drawn checkbox. The
        // tooltip supplier reads src.enabled when it is called, so it always shows the current
        // state.
        ctx.hit(x + 4, y + 2, 18, 20, () -> {
            src.enabled = !src.enabled;
            ctx.changed();
        }, () -> List.of(new TranslatableComponent(src.enabled
                ? "tooltip.vhtoolforge.source_included" : "tooltip.vhtoolforge.source_excluded")));
        ctx.font.m_92883_(pose, src.label, x + 28, y + 4, Palette.WHITE);
        ctx.font.m_92883_(pose, src.kindName(), x + 28, y + 14, Palette.NOTE);
        // Location, jewel count and scan time sit in fixed columns at offsets 200, 380 and 470
        // from the row's left edge.
        ctx.font.m_92883_(pose, src.where() + "  " + Format.shortDim(src.dimension), x + 200, y + 8, Palette.DIM);
        ctx.font.m_92883_(pose, count + " " + Text.jewels(count), x + 380, y + 8, Palette.TEXT);
        ctx.font.m_92883_(pose, I18n.m_118938_("gui.vhtoolforge.sources.scanned", Format.ago(src.scannedAt)), x + 470, y + 8, Palette.DIM);
        // Places the 52 px Forget button so it ends 8 px before the row's right edge.
        int bx = x + ctx.leftW - 60;
        GuiDraw.button(ctx.font, pose, bx, y + 3, 52, 18, I18n.m_118938_("gui.vhtoolforge.sources.forget"), mx, my);
        ctx.hit(bx, y + 3, 52, 18, () -> {
            ctx.store.forgetSource(src.key);
            ctx.changed();
        }, () -> List.of(new TranslatableComponent("tooltip.vhtoolforge.source_forget")));
    }
}
