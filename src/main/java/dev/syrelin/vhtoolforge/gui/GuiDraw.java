package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemStack;

/// Raw drawing shared by the tab and panel classes.
final class GuiDraw {

	/// Beveled panel/group box, classic-window relief.
	static void bevel(PoseStack pose, int x, int y, int w, int h) {
		// The layers overdraw each other. The white shows only as a 2px top/left strip and the
		// grey only as a 2px right/bottom strip, which gives the raised look.
		GuiComponent.m_93172_(pose, x, y, x + w, y + h, Palette.EDGE);
		GuiComponent.m_93172_(pose, x + 1, y + 1, x + w - 1, y + h - 1, Palette.PANEL_HI);
		GuiComponent.m_93172_(pose, x + 3, y + 3, x + w - 1, y + h - 1, Palette.PANEL_LO);
		GuiComponent.m_93172_(pose, x + 3, y + 3, x + w - 3, y + h - 3, Palette.PANEL);
	}

	/// Inventory slot frame (recessed) of the given size, highlighted when [selected].
	static void slot(PoseStack pose, int x, int y, int size, boolean selected) {
		if (selected) {
			// A 2px white halo around the frame.
			GuiComponent.m_93172_(pose, x - 2, y - 2, x + size + 2, y + size + 2, Palette.WHITE);
		}
		GuiComponent.m_93172_(pose, x, y, x + size, y + size, Palette.SLOT_DARK);
		// A dark top/left edge and a white bottom/right edge make the slot look sunk in.
		GuiComponent.m_93172_(pose, x + 1, y + 1, x + size, y + size, Palette.WHITE);
		GuiComponent.m_93172_(pose, x + 1, y + 1, x + size - 1, y + size - 1, selected ? Palette.SLOT_SELECTED : Palette.SLOT);
	}

	/// Pressed-in checkbox, filled when checked.
	static void checkbox(PoseStack pose, int x, int y, boolean on) {
		GuiComponent.m_93172_(pose, x, y, x + 12, y + 12, Palette.CHECK_EDGE);
		GuiComponent.m_93172_(pose, x + 1, y + 1, x + 11, y + 11, Palette.BLACK);
		if (on) {
			GuiComponent.m_93172_(pose, x + 3, y + 3, x + 9, y + 9, Palette.CHECK_ON);
		}
	}

	static void outline(PoseStack pose, int x, int y, int w, int h, int color) {
		// Four 1px edges that lie inside w by h.
		GuiComponent.m_93172_(pose, x, y, x + w, y + 1, color);
		GuiComponent.m_93172_(pose, x, y + h - 1, x + w, y + h, color);
		GuiComponent.m_93172_(pose, x, y, x + 1, y + h, color);
		GuiComponent.m_93172_(pose, x + w - 1, y, x + w, y + h, color);
	}

	/// Beveled push button with a centered [label]. No hit area: the caller
	/// registers the action, this only paints.
	static void button(Font font, PoseStack pose, int x, int y, int w, int h, String label, int mx, int my) {
		// Edges are half-open, the same as HitArea.in.
		boolean hov = mx >= x && mx < x + w && my >= y && my < y + h;
		GuiComponent.m_93172_(pose, x, y, x + w, y + h, Palette.EDGE);
		GuiComponent.m_93172_(pose, x + 1, y + 1, x + w - 1, y + h - 1, hov ? Palette.BUTTON_HOVER : Palette.BUTTON);
		GuiComponent.m_93172_(pose, x + 1, y + h - 3, x + w - 1, y + h - 1, hov ? Palette.BUTTON_SHADE_HOVER : Palette.BUTTON_SHADE);
		// Centered vertically treating the text as 8px tall.
		font.m_92750_(pose, label, x + w / 2f - font.m_92895_(label) / 2f, y + (h - 8) / 2f, Palette.WHITE);
	}

	/// Faint field-label + right-side hint on a column header line.
	static void header(Font font, PoseStack pose, String left, String right, int x, int y, int width) {
		font.m_92883_(pose, left, x + 2, y + 2, Palette.DIM);
		font.m_92883_(pose, right, x + width - 2 - font.m_92895_(right), y + 2, Palette.DIM);
	}

	/// Item icon drawn at an arbitrary scale through the model-view stack.
	static void bigItem(ItemRenderer items, ItemStack stack, int x, int y, float scale) {
		PoseStack mv = RenderSystem.m_157191_();
		// Pushed here and popped below; the matrix is applied again after the pop to restore it.
		mv.m_85836_();
		mv.m_85837_(x, y, 0);
		mv.m_85841_(scale, scale, 1f);
		RenderSystem.m_157182_(); // ItemRenderer reads the modelview matrix itself
		// Drawn at 0,0 because the translation is already on the stack; a scale of 2 turns the
		// 16px icon into 32px.
		items.m_115218_(stack, 0, 0);
		mv.m_85849_();
		RenderSystem.m_157182_();
	}

	/// Clip the next draws to a rect given in GUI-scaled pixels; it is converted
	/// to window pixels with the Y axis flipped.
	static void enableScissor(int x1, int y1, int x2, int y2) {
		var mc = Minecraft.m_91087_();
		double scale = mc.m_91268_().m_85449_();
		int wh = mc.m_91268_().m_85442_();
		// Example: scale 2, window height 960, rect (16,92)-(300,470) gives x 32, y 20, w 568, h
		// 756. Only one clip is active; another enable replaces it.
		RenderSystem.m_69488_(
				(int)(x1 * scale), (int)(wh - y2 * scale),
				(int)((x2 - x1) * scale), (int)((y2 - y1) * scale));
	}

	static void disableScissor() {
		RenderSystem.m_69471_();
	}

	private GuiDraw() {}
}
