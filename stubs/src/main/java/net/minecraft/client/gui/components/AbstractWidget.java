package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.main.Frame;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's AbstractWidget: a rectangle on a screen; a visible one is recorded when drawn. */
public abstract class AbstractWidget extends GuiComponent implements GuiEventListener {
    public int f_93620_;
    public int f_93621_;
    protected int width;
    protected int height;
    public boolean f_93624_ = true;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_5711_() {
        return width;
    }

    public int m_93694_() {
        return height;
    }

    public Component m_6035_() {
        return message;
    }

    /**
     * Only visibility is checked here, while Minecraft's widgets must also be active to take a
     * click, and this stub has no active flag.
     */
    protected boolean isOver(double mx, double my) {
        return f_93624_ && mx >= f_93620_ && my >= f_93621_ && mx < f_93620_ + width && my < f_93621_ + height;
    }

    public void m_6305_(PoseStack pose, int mx, int my, float partialTick) {
        if (f_93624_) Frame.line(describe());
    }

    /** The frame line: what the widget is, where, and what it shows. */
    protected abstract String describe();

    protected String rect() {
        return f_93620_ + "," + f_93621_ + " " + width + "x" + height;
    }
}
