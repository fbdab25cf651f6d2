/*
 * Draws one button for each Tab, in declaration order from left to right, starting at x = 16. Each
 * button is as wide as its label plus 20 px, with a 3 px gap to the next. Clicking a button passes
 * its Tab to the onSelect callback. The Sources label is given the current number of sources.
 */
package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.resources.language.I18n;

/**
 * The Targets/Sources/Plan tab buttons along the top; the selected tab is drawn
 * highlighted.
 */
final class TabBar {
    private final UiContext ctx;
    private final Consumer<Tab> onSelect;

    TabBar(UiContext ctx, Consumer<Tab> onSelect) {
        this.ctx = ctx;
        this.onSelect = onSelect;
    }

    void render(PoseStack pose, Tab current) {
        int x = 16;
        for (Tab t : Tab.values()) {
            String label = switch (t) {
                case TARGETS -> I18n.m_118938_("gui.vhtoolforge.tabs.targets");
                case SOURCES -> I18n.m_118938_("gui.vhtoolforge.tabs.sources", ctx.store.sources.size());
                case PLAN -> I18n.m_118938_("gui.vhtoolforge.tabs.plan");
            };
            int w = ctx.font.m_92895_(label) + 20;
            boolean sel = t == current;
            // The outer rectangle is the border. The inner one is inset by 1 px on the left, top
            // and right, but both end at contentTop - 6, so the tab has no bottom border.
            GuiComponent.m_93172_(pose, x, 70, x + w, ctx.contentTop - 6, Palette.EDGE);
            GuiComponent.m_93172_(pose, x + 1, 71, x + w - 1, ctx.contentTop - 6,
                    sel ? Palette.INSET : Palette.TAB_IDLE);
            ctx.font.m_92883_(pose, label, x + 10, 77.0F, sel ? Palette.WHITE : Palette.DIM);
            // The click height, contentTop - 76, matches the drawn span from 70 to contentTop - 6.
            // There is no tooltip.
            ctx.hit(x, 70, w, ctx.contentTop - 76, () -> onSelect.accept(t),
                    null);
            // Example: a 40 px label gives w = 60, so the next tab starts 63 px further right.
            x += w + 3;
        }
    }
}
