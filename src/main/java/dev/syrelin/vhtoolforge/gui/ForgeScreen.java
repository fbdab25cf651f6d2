/*
 * Order form screen whose three tabs share one UiContext holding the store, the column geometry,
 * the scroll offsets and the hit areas. m_7856_ recomputes the layout and re-adds the widgets.
 * setTab and ctx.relayout reach it by calling m_6575_ with the current sizes. Each render clears
 * ctx.hits and re-registers them while drawing, so clicks and tooltips act on the last frame
 * drawn. Scroll offsets are kept per tab and move the placed EditBoxes. The store is saved when
 * m_7861_ runs.
 */
package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.input.Keys;
import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.pack.PackConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.sounds.SoundEvents;

import org.lwjgl.glfw.GLFW;

/// The order form: three tabs, one at a time.
///
/// The tab choice is remembered for the session.
public final class ForgeScreen extends Screen {

	// Opens where you left off. Static, so it outlives the screen itself.
	private static Tab lastTab = Tab.TARGETS;

	private final UiContext ctx;
	private final PriorityDropdown dropdown;

	private final TabBar tabBar;
	private final TargetsTab targetsTab;
	private final SourcesTab sourcesTab;
	private final PlanTab planTab;

	private ToolPickerPanel picker;
	/**
	 * Starts on lastTab, so a new instance reopens the tab chosen last in this session.
	 */
	private Tab tab = lastTab;

	/// EditBoxes placed in content coordinates. They go to vanilla's widget
	/// list so they take keys and focus on their own.
	private final List<Placed> placed = new ArrayList<>();

	public ForgeScreen() {
		super(new TranslatableComponent("gui.vhtoolforge.title"));
		Store store = Store.get();
		this.ctx = new UiContext(store, PackConfig.get(), new SolveService(store));
		// Tabs that change layout-affecting state call this callback, which re-runs m_6575_ with
		// the screen's current client and sizes.
		ctx.relayout = () -> m_6575_(f_96541_, f_96543_, f_96544_);
		this.dropdown = new PriorityDropdown(ctx);
		this.tabBar = new TabBar(ctx, this::setTab);
		this.targetsTab = new TargetsTab(ctx, dropdown);
		this.sourcesTab = new SourcesTab(ctx);
		this.planTab = new PlanTab(ctx);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	protected void m_7856_() {
		// Widgets and placed are emptied first, so repeated layouts never stack duplicate
		// EditBoxes.
		m_169413_();
		placed.clear();

		ctx.minecraft = f_96541_;
		ctx.font = f_96547_;
		ctx.items = f_96542_;
		ctx.width = f_96543_;
		ctx.height = f_96544_;
		ctx.contentTop = 92;
		ctx.contentBottom = f_96544_ - 10;
		ctx.leftX = 16;
		int inner = f_96543_ - 32;
		// Worked numbers: width 400 gives inner 368 and leftW max(220, 220) = 220, so rightX is
		// 246 and rightW is 138. At width 300 the 220 floor still applies and rightW shrinks to
		// 38.
		if (tab == Tab.SOURCES) {
			// No side column on this tab: the list takes the whole width.
			ctx.leftW = inner;
		} else {
			// The left column takes 60% (at least 220px); the rest is the side column.
			ctx.leftW = Math.max(220, (int) (inner * 0.6));
		}
		ctx.rightX = ctx.leftX + ctx.leftW + 10;
		ctx.rightW = f_96543_ - 16 - ctx.rightX;

		// The picker is recreated on every layout and its two boxes are re-added, since the widget
		// list was cleared above.
		picker = new ToolPickerPanel(ctx);
		m_142416_(picker.maxLevelBox());
		m_142416_(picker.extraCapBox());

		// Only the targets tab adds placed fields, so for the other tabs positionPlaced and the
		// tick loop have nothing to do.
		if (tab == Tab.TARGETS) {
			for (Placed p : targetsTab.buildWidgets()) {
				placed.add(p);
				m_142416_(p.widget());
			}
		}
	}

	/// Move scrolling fields with the current scroll, hiding the ones not fully
	/// inside the visible span.
	private void positionPlaced() {
		// Example: contentTop 92, baseY 30 and scroll 40 put the field at y 82, above contentTop,
		// so it is hidden. With scroll 0 it sits at 122 and shows if its full height fits above
		// contentBottom.
		int off = ctx.scrollOf(tab);
		for (Placed p : placed) {
			p.widget().f_93621_ = ctx.contentTop + p.baseY() - off;
			p.widget().f_93624_ = p.widget().f_93621_ >= ctx.contentTop && p.widget().f_93621_ + p.widget().m_93694_() <= ctx.contentBottom;
		}
	}

	private void setTab(Tab t) {
		tab = t;
		lastTab = t;
		// The dropdown is closed before reflowing, so it does not stay open over the new tab.
		dropdown.close();
		m_6575_(f_96541_, f_96543_, f_96544_); // reflow, the tab is new
	}

	@Override
	public void m_96624_() {
		picker.tick();
		for (Placed p : placed) {
			if (p.widget() instanceof EditBox eb) eb.m_94120_();
		}
		// ctx.solve is ticked along with the screen, so its work advances on screen ticks.
		ctx.solve.tick();
	}

	@Override
	public void m_6305_(PoseStack pose, int mx, int my, float pt) {
		// Hit areas are rebuilt from nothing on every frame. Anything drawn later in this method
		// registers later and wins lookups in HitArea.
		ctx.hits.clear();
		m_7333_(pose);
		GuiDraw.bevel(pose, 6, 6, f_96543_ - 12, f_96544_ - 12);

		drawTopBar(pose, mx, my);
		picker.render(pose);
		tabBar.render(pose, tab);

		// Content panel background.
		m_93172_(pose, 10, ctx.contentTop - 6, f_96543_ - 10, f_96544_ - 8, Palette.INSET);

		// Fields are positioned before drawing, so their visibility matches this frame's scroll.
		positionPlaced();
		// Tab content and placed fields are clipped to the left column's viewport. The side
		// columns are drawn after the scissor is disabled, outside that clip.
		GuiDraw.enableScissor(ctx.leftX, ctx.contentTop, ctx.leftX + ctx.leftW, ctx.contentBottom);
		switch (tab) {
			case TARGETS -> targetsTab.render(pose, mx, my);
			case SOURCES -> sourcesTab.render(pose, mx, my);
			case PLAN -> planTab.render(pose);
		}
		for (Placed p : placed) {
			p.widget().m_6305_(pose, mx, my, pt);
		}
		GuiDraw.disableScissor();

		// Resolved build preview beside the rules it resolves.
		if (tab == Tab.TARGETS) targetsTab.renderPreviewColumn(pose);
		// Backpack column beside the plan.
		if (tab == Tab.PLAN) planTab.renderBackpackColumn(pose, mx, my);

		picker.renderBoxes(pose, mx, my, pt);
		drawScrollbar(pose);

		// While the dropdown is open it draws last and hover tooltips are skipped, so nothing is
		// painted over it.
		if (dropdown.isOpen()) {
			dropdown.render(pose, mx, my);
		} else {
			drawHoverTooltip(pose, mx, my);
		}
	}

	private void drawTopBar(PoseStack pose, int mx, int my) {
		Settings s = ctx.settings;
		f_96547_.m_92883_(pose, I18n.m_118938_("gui.vhtoolforge.title"), 16, 14, Palette.TITLE);

		// Toggles the storage buttons without losing the setting.
		String toggle = I18n.m_118938_("gui.vhtoolforge.topbar.buttons_toggle",
				I18n.m_118938_(s.showStorageButtons ? "gui.vhtoolforge.topbar.on" : "gui.vhtoolforge.topbar.off"));
		// The toggle is its text width plus 16px, right-aligned 16px from the edge. The lock hint
		// below is then placed 10px to its left.
		int tw = f_96547_.m_92895_(toggle) + 16;
		int tx = f_96543_ - 16 - tw;
		GuiDraw.button(f_96547_, pose, tx, 9, tw, 16, toggle, mx, my);
		// When the setting is off, a light shade covers the button face.
		if (!s.showStorageButtons) m_93172_(pose, tx + 1, 10, tx + tw - 1, 24, Palette.SHADE_LIGHT);
		ctx.hit(tx, 9, tw, 16,
				() -> {
					s.showStorageButtons = !s.showStorageButtons;
					ctx.changed();
				},
				() -> List.of(
						new TranslatableComponent("tooltip.vhtoolforge.storage_buttons"),
						new TranslatableComponent("tooltip.vhtoolforge.storage_buttons_note").m_130940_(ChatFormatting.GRAY)));

		// Status, not a button.
		boolean locked = ctx.store.plan != null;
		String hint = I18n.m_118938_(locked ? "gui.vhtoolforge.topbar.plan_locked" : "gui.vhtoolforge.topbar.plan_live");
		f_96547_.m_92883_(pose, hint, tx - 10 - f_96547_.m_92895_(hint), 14, locked ? Palette.HINT_LOCKED : Palette.HINT_LIVE);
	}

	private void drawScrollbar(PoseStack pose) {
		int view = ctx.contentBottom - ctx.contentTop;
		// Content that fits in the view resets this tab's scroll to 0 and draws no bar.
		if (ctx.contentHeight <= view) { ctx.scroll.put(tab, 0); return; }
		int cur = Math.min(ctx.scrollOf(tab), ctx.contentHeight - view);
		ctx.scroll.put(tab, cur); // keep clamped

		int x = ctx.leftX + ctx.leftW + 2;
		// Example: view 200 and contentHeight 800 give a 50px thumb. At cur 300 of a 600 maximum
		// it sits 75px down. The long cast keeps the product from overflowing int.
		int barH = Math.max(16, view * view / ctx.contentHeight);
		int barY = ctx.contentTop + (int) ((long) (view - barH) * cur / (ctx.contentHeight - view));
		m_93172_(pose, x, ctx.contentTop, x + 4, ctx.contentBottom, Palette.TRACK);
		m_93172_(pose, x, barY, x + 4, barY + barH, Palette.SCROLL_THUMB);
	}

	private void drawHoverTooltip(PoseStack pose, int mx, int my) {
		HitArea h = HitArea.tooltipped(ctx, mx, my);
		if (h == null) return;
		// An item-stack tooltip takes precedence over a text supplier on the same area.
		if (h.tooltipStack() != null) {
			m_6057_(pose, h.tooltipStack(), mx, my);
		} else {
			m_96597_(pose, h.tooltip().get(), mx, my);
		}
	}

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		// An open dropdown swallows every click, including clicks outside it.
		if (dropdown.isOpen()) {
			dropdown.click(mx, my);
			return true;
		}
		// Vanilla widgets such as the EditBoxes get the click before the custom hit areas.
		if (super.m_6375_(mx, my, button)) return true;

		HitArea h = HitArea.clickable(ctx, mx, my);
		if (h != null) {
			f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12490_, 1.0F));
			h.action().run();
			return true;
		}
		// A click on nothing drops field focus.
		m_7522_(null);
		picker.unfocus();
		for (Placed p : placed) {
			if (p.widget() instanceof EditBox eb) eb.m_94178_(false);
		}
		return false;
	}

	@Override
	public boolean m_6050_(double mx, double my, double delta) {
		if (dropdown.isOpen()) return true;
		int view = ctx.contentBottom - ctx.contentTop;
		int max = Math.max(0, ctx.contentHeight - view);
		int cur = ctx.scrollOf(tab);
		// Each wheel step moves 20px and the result is clamped to 0..max. For example, cur 10 with
		// delta 1 gives -10, which clamps to 0.
		int next = (int) Math.max(0, Math.min(max, cur - delta * 20));
		ctx.scroll.put(tab, next);
		return true;
	}

	@Override
	public boolean m_7933_(int key, int scan, int mods) {
		if (dropdown.isOpen() && key == GLFW.GLFW_KEY_ESCAPE) { dropdown.close(); return true; }

		// While an EditBox is focused, Escape only unfocuses it and every other key goes to
		// vanilla handling, so typing the open key does not close the form.
		if (m_7222_() instanceof EditBox eb && eb.m_93696_()) {
			if (key == GLFW.GLFW_KEY_ESCAPE) {
				eb.m_94178_(false);
				m_7522_(null);
				return true;
			}
			return super.m_7933_(key, scan, mods);
		}
		// Outside a field, a key matching Keys.OPEN calls m_7379_ and is consumed.
		if (Keys.OPEN.m_90832_(key, scan)) {
			m_7379_();
			return true;
		}
		return super.m_7933_(key, scan, mods);
	}

	@Override
	public void m_7861_() {
		// Settings changed on this screen, such as the storage-button toggle, are written to disk
		// here.
		ctx.store.save();
	}
}
