/*
 * Draws the top panel of the screen: a row of material slots, a row of base-type slots, the
 * max-level and extra-capacity controls, and a capacity bar. Each clickable slot or checkbox is
 * registered through ui.hit. Its action writes to the shared Settings and calls ui.changed, which
 * marks the solve dirty and saves. Material and base-type clicks also run ui.relayout. render
 * draws the materials first because the x where that row ends is where the base-type row starts.
 * The two edit boxes are built once here, but the caller draws them through renderBoxes, not
 * render.
 */
package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.plan.Planner;
import dev.syrelin.vhtoolforge.solve.Solver;
import dev.syrelin.vhtoolforge.stat.BaseType;

import iskallia.vault.item.tool.ToolMaterial;
import iskallia.vault.item.tool.ToolType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Top panel: material row, base-type row, limits and capacity bar. Owns the two EditBox fields
 * (max level, extra capacity).
 */
final class ToolPickerPanel {
    private final UiContext ui;

    private final EditBox maxLevelBox;
    private final EditBox extraCapBox;

    ToolPickerPanel(UiContext ui) {
        this.ui = ui;
        Settings s = ui.settings;

        // An unset limit starts as an empty box. Each edit stores whatever Format.parseInt
        // returns, and drawLimits shows the "none" hint while the text is empty.
        maxLevelBox = NumberBox.create(ui.font, 110, 50, 34, s.maxLevel == null ? "" : String.valueOf(s.maxLevel),
                v -> {
                    s.maxLevel = Format.parseInt(v);
                    ui.changed();
                });
        // Unlike the max level, a result of null from Format.parseInt is stored as 0, so
        // extraCapacityAmount never holds null.
        extraCapBox = NumberBox.create(ui.font, 0, 50, 34, String.valueOf(s.extraCapacityAmount), v -> {
            Integer n = Format.parseInt(v);
            s.extraCapacityAmount = n == null ? 0 : n;
            ui.changed();
        });
        // Places the box after the checkbox at 160: 16 px for the box, then the label width, then
        // 10 px that hold the "+" drawn at x - 9. For example, a label 70 px wide gives x = 160 +
        // 70 + 26 = 256.
        extraCapBox.f_93620_ = 160
                + ui.font.m_92895_(I18n.m_118938_("gui.vhtoolforge.picker.extra_capacity")) + 26;
    }

    EditBox maxLevelBox() { return maxLevelBox; }
    EditBox extraCapBox() { return extraCapBox; }

    /** Caret blink for the panel's own boxes. */
    void tick() {
        maxLevelBox.m_94120_();
        extraCapBox.m_94120_();
    }

    /** Drops focus from the panel's boxes. */
    void unfocus() {
        maxLevelBox.m_94178_(false);
        extraCapBox.m_94178_(false);
    }

    /** Draws the panel's own edit-boxes (the slots/checkbox are drawn by {@link #render}). */
    void renderBoxes(PoseStack pose, int mx, int my, float pt) {
        maxLevelBox.m_6305_(pose, mx, my, pt);
        extraCapBox.m_6305_(pose, mx, my, pt);
    }

    void render(PoseStack pose) {
        int x = drawMaterials(pose);
        drawBaseTypes(pose, x);
        drawLimits(pose);
        drawCapacityBar(pose);
    }

    private int drawMaterials(PoseStack pose) {
        Settings s = ui.settings;
        ui.font.m_92883_(pose, I18n.m_118938_("gui.vhtoolforge.picker.material"), 16, 30, Palette.TITLE);
        // Slots are 20 px wide and step by 22, leaving 2 px gaps. With three materials x ends at
        // 136, and the returned 150 leaves 14 px before the base-type label.
        int x = 70;
        for (ToolMaterial m : ui.pack.materials) {
            boolean sel = m.name().equals(s.material);
            GuiDraw.slot(pose, x, 24, 20, sel);
            ui.items.m_115218_(materialIcon(m), x + 2, 26);
            String cap = String.valueOf(m.getCapacity());
            // Lift the capacity label above the item icon and draw it at half size, right-aligned
            // in the slot.
            pose.m_85836_();
            pose.m_85837_(0, 0, 300);
            pose.m_85841_(0.5f, 0.5f, 1f);
            // Under the 0.5 scale every coordinate is doubled. (x + 19) * 2 minus the text width
            // right-aligns the label 1 px inside the slot's right edge, and y 76 lands at screen y
            // 38, near the slot's bottom at 44.
            ui.font.m_92750_(pose, cap, (x + 19) * 2 - ui.font.m_92895_(cap), 76, Palette.WHITE);
            pose.m_85849_();
            // Selecting a material changes the icons and capacity shown elsewhere, so the click
            // triggers a relayout as well as a save.
            ui.hit(x, 24, 20, 20, () -> {
                s.material = m.name();
                ui.changed();
                ui.relayout.run();
            }, () -> List.of(
                    new TranslatableComponent("tooltip.vhtoolforge.material_name", Format.materialName(m)),
                    new TranslatableComponent("tooltip.vhtoolforge.material_capacity", m.getCapacity())
                            .m_130940_(ChatFormatting.GOLD),
                    new TranslatableComponent("tooltip.vhtoolforge.material_level", m.getLevel())
                            .m_130940_(ChatFormatting.GRAY)));
            x += 22;
        }
        return x + 14;
    }

    private void drawBaseTypes(PoseStack pose, int startX) {
        Settings s = ui.settings;
        int x = startX;
        String label = I18n.m_118938_("gui.vhtoolforge.picker.base_type");
        ui.font.m_92883_(pose, label, x, 30, Palette.TITLE);
        x += ui.font.m_92895_(label) + 6;

        for (String bt : ui.pack.baseTypes) {
            boolean sel = bt.equals(s.baseType);
            GuiDraw.slot(pose, x, 24, 20, sel);
            ToolType type = toolType(bt);
            // The icon is built from the current material, so every base-type slot redraws in the
            // selected material.
            ui.items.m_115218_(ui.stacks.tool(Planner.material(s), type), x + 2, 26);
            // The tooltip note depends on whether the base type is a hammer.
            String tipKey = BaseType.fromId(bt).isHammer()
                    ? "tooltip.vhtoolforge.base_type_hammer"
                    : "tooltip.vhtoolforge.base_type_other";
            ui.hit(x, 24, 20, 20, () -> {
                s.baseType = bt;
                ui.changed();
                ui.relayout.run();
            }, () -> List.of(
                    new TranslatableComponent("tooltip.vhtoolforge.base_type_name",
                            Format.materialName(Planner.material(s)), Format.title(bt)),
                    new TranslatableComponent(tipKey).m_130940_(ChatFormatting.GRAY)));
            x += 22;
        }
    }

    private void drawLimits(PoseStack pose) {
        Settings s = ui.settings;
        ui.font.m_92883_(pose, I18n.m_118938_("gui.vhtoolforge.picker.max_level"), 16, 53, Palette.TITLE);
        // The "none" text is passed only while the box is empty. Otherwise null is passed, so
        // typed text hides the hint.
        maxLevelBox.m_94167_(maxLevelBox.m_94155_().isEmpty()
                ? I18n.m_118938_("gui.vhtoolforge.picker.none") : null);

        int cbX = 160;
        String capLabel = I18n.m_118938_("gui.vhtoolforge.picker.extra_capacity");
        GuiDraw.checkbox(pose, cbX, 50, s.extraCapacity);
        ui.font.m_92883_(pose, capLabel, cbX + 16, 53, Palette.TITLE);
        // The click area spans the 16 px checkbox plus its label, so clicking the text also
        // toggles the setting.
        ui.hit(cbX, 50, 16 + ui.font.m_92895_(capLabel), 14, () -> {
            s.extraCapacity = !s.extraCapacity;
            ui.changed();
        }, () -> List.of(
                new TranslatableComponent("tooltip.vhtoolforge.extra_capacity"),
                new TranslatableComponent("tooltip.vhtoolforge.extra_capacity_note")
                        .m_130940_(ChatFormatting.GRAY)));
        ui.font.m_92883_(pose, "+", extraCapBox.f_93620_ - 9, 53, Palette.TITLE);
    }

    private void drawCapacityBar(PoseStack pose) {
        Solver.Result result = ui.solve.result();
        // The bar starts 14 px right of the extra-capacity box. Its width reserves a 16 px margin
        // and 120 px for the label and the "used / cap" text, with 60 px as a minimum. For
        // example, width 480 with barX 300 gives 44, so 60 is used.
        int barX = extraCapBox.f_93620_ + extraCapBox.m_5711_() + 14;
        int barW = Math.max(60, ui.width - 16 - barX - 120);
        int cap = Planner.capacity(ui.settings);
        // Before any solve result exists, the bar shows 0 used.
        int used = result == null ? 0 : result.used;

        String label = I18n.m_118938_("gui.vhtoolforge.picker.capacity");
        ui.font.m_92883_(pose, label, barX, 53, Palette.TITLE);
        int tx = barX + ui.font.m_92895_(label) + 6;
        GuiComponent.m_93172_(pose, tx, 50, tx + barW, 62, Palette.EDGE);
        GuiComponent.m_93172_(pose, tx + 1, 51, tx + barW - 1, 61, Palette.BLACK);
        // The fraction is clamped to 1 and the capacity is floored at 1 to avoid dividing by zero.
        // For example, barW 100, used 30 and cap 40 give 98 * 0.75 = 73.5, which truncates to 73.
        // Usage over capacity fills the whole bar, and it turns the BAD colour only when
        // result.over is set.
        int fw = (int) ((barW - 2) * Math.min(1.0, used / (double) Math.max(1, cap)));
        GuiComponent.m_93172_(pose, tx + 1, 51, tx + 1 + fw, 61,
                result != null && result.over ? Palette.BAD : Palette.CAPACITY_FILL);
        ui.font.m_92883_(pose, used + " / " + cap, tx + barW + 6, 53, Palette.TITLE);
    }

    /** Resolves a base-type id to the item tool type, defaulting to the pickaxe. */
    private static ToolType toolType(String id) {
        try {
            // valueOf throws NullPointerException for a null id and IllegalArgumentException for
            // an unknown name. Both cases fall back to PICK.
            return ToolType.valueOf(id);
        } catch (IllegalArgumentException | NullPointerException e) {
            return ToolType.PICK;
        }
    }

    /** Per-material slot item, falling back to an iron ingot when the registry has no such item. */
    private static ItemStack materialIcon(ToolMaterial m) {
        Item item = Registry.f_122827_.m_7745_(new ResourceLocation("the_vault", m.getId()));
        return new ItemStack(item == Items.f_41852_ ? Items.f_42416_ : item);
    }
}
