package dev.syrelin.vhtoolforge.gui;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/// A clickable rectangle in virtual screen pixels, or, with a null action,
/// just a tooltip area.
record HitArea(int x, int y, int w, int h, Runnable action, Supplier<List<Component>> tooltip,
			   ItemStack tooltipStack) {
	boolean in(double mx, double my) {
		// Half-open: the right and bottom edges are outside.
		return mx >= x && mx < x + w && my >= y && my < y + h;
	}

	/// True when the area sits in the scrolled content column and the pointer is
	/// outside that column's viewport.
	private boolean hiddenByScroll(UiContext ctx, double my) {
		// Only the left column scrolls; the -1 keeps areas starting one pixel above contentTop
		// inside it.
		boolean inList = y >= ctx.contentTop - 1 && x < ctx.leftX + ctx.leftW && x >= ctx.leftX;
		// Areas scrolled out of view stay registered, so pointer positions outside the viewport
		// must not reach them.
		return inList && (my < ctx.contentTop || my >= ctx.contentBottom);
	}

	/// Last registered wins, so the search runs from the end. Areas without an
	/// action never take a click.
	static HitArea clickable(UiContext ctx, double mx, double my) {
		for (int i = ctx.hits.size() - 1; i >= 0; i--) {
			HitArea h = ctx.hits.get(i);
			if (h.action() != null && h.in(mx, my) && !h.hiddenByScroll(ctx, my)) return h;
		}
		return null;
	}

	/**
	 * Unlike clickable, areas without an action still give tooltips.
	 */
	static HitArea tooltipped(UiContext ctx, double mx, double my) {
		for (int i = ctx.hits.size() - 1; i >= 0; i--) {
			HitArea h = ctx.hits.get(i);
			if (h.in(mx, my) && !h.hiddenByScroll(ctx, my) && (h.tooltipStack() != null || h.tooltip() != null)) return h;
		}
		return null;
	}
}
