package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.main.Frame;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Stand-in for Minecraft's Screen: its widgets, input handed to them (children first, the one that
 * takes a click gets the focus), Escape closing it, and tooltips recorded in the frame.
 */
public abstract class Screen extends GuiComponent implements GuiEventListener {
    private static final int KEY_ESCAPE = 256;

    private final Component title;
    protected Minecraft f_96541_;
    protected ItemRenderer f_96542_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component m_96636_() {
        return title;
    }

    /** Sets the size, rebuilds the widgets and tells Forge (InitScreenEvent.Post). */
    public final void m_6575_(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96542_ = mc.m_91291_();
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7522_(null);
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.InitScreenEvent.Post(this, children, children::add));
    }

    protected void m_7856_() {
    }

    protected void m_169413_() {
        children.clear();
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public void m_7333_(PoseStack pose) {
    }

    public void m_96624_() {
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_6305_(PoseStack pose, int mx, int my, float partialTick) {
        for (GuiEventListener l : children) {
            if (l instanceof AbstractWidget w) w.m_6305_(pose, mx, my, partialTick);
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        for (GuiEventListener l : new ArrayList<>(children)) {
            if (l.m_6375_(mx, my, button)) {
                m_7522_(l);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Every child is offered the scroll in turn, while Minecraft offers it only to the child
        // under the mouse.
        for (GuiEventListener l : children) {
            if (l.m_6050_(mx, my, delta)) return true;
        }
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Escape closes the screen even when m_7043_ returns false, while Minecraft closes on
        // Escape only when it returns true.
        if (key == KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        return focused != null && focused.m_5534_(c, mods);
    }

    public GuiEventListener m_7222_() {
        return focused;
    }

    public void m_7522_(GuiEventListener listener) {
        focused = listener;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_7861_() {
    }

    public void m_96597_(PoseStack pose, List<Component> lines, int mx, int my) {
        List<String> text = new ArrayList<>();
        for (Component c : lines) text.add(c.getString());
        Frame.line("tooltip " + String.join(" | ", text));
    }

    public void m_96602_(PoseStack pose, Component line, int mx, int my) {
        m_96597_(pose, List.of(line), mx, my);
    }

    public void m_6057_(PoseStack pose, ItemStack stack, int mx, int my) {
        // The flag is always the normal one here, while Minecraft uses the advanced flag when
        // advanced tooltips are turned on.
        m_96597_(pose, stack.m_41651_(f_96541_.f_91074_, TooltipFlag.Default.NORMAL), mx, my);
    }
}
