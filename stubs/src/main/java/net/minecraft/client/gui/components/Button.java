package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Button: a left click presses it; hovering it shows its tooltip. */
public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    public interface OnTooltip {
        void onTooltip(Button button, PoseStack pose, int mx, int my);
    }

    private final OnPress onPress;
    private final OnTooltip onTooltip;

    public Button(int x, int y, int w, int h, Component message, OnPress onPress, OnTooltip onTooltip) {
        super(x, y, w, h, message);
        this.onPress = onPress;
        this.onTooltip = onTooltip;
    }

    /**
     * No sound plays here, unlike Minecraft, where a click on a widget plays the button click
     * sound.
     */
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !isOver(mx, my)) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void m_6305_(PoseStack pose, int mx, int my, float partialTick) {
        super.m_6305_(pose, mx, my, partialTick);
        if (isOver(mx, my)) onTooltip.onTooltip(this, pose, mx, my);
    }

    @Override
    protected String describe() {
        return "button " + rect() + " [" + m_6035_().getString() + "]";
    }
}
