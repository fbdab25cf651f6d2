package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

/** Stand-in for Minecraft's GuiComponent: fills and texture blits, which leave no text to record. */
public class GuiComponent {

    public static void m_93172_(PoseStack pose, int x1, int y1, int x2, int y2, int color) {
    }

    public static void m_93133_(PoseStack pose, int x, int y, float u, float v, int w, int h, int tw, int th) {
    }
}
