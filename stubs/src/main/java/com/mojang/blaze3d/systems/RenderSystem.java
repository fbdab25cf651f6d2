package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft's RenderSystem. There is no GPU: shader, colour, texture and blend calls do
 * nothing; the scissor box and the model-view stack are kept, for the stand-in client's frame output.
 */
public class RenderSystem {
    private static final PoseStack MODEL_VIEW = new PoseStack();
    /** The scissor box in window pixels (x, y from the bottom, width, height), or null when off. */
    private static int[] scissor;

    public static void m_157427_(Supplier<?> shader) {
    }

    public static void m_157429_(float r, float g, float b, float a) {
    }

    public static void m_157456_(int unit, ResourceLocation texture) {
    }

    public static void m_69478_() {
    }

    public static void m_69461_() {
    }

    public static void m_69488_(int x, int y, int w, int h) {
        scissor = new int[] {x, y, w, h};
    }

    public static void m_69471_() {
        scissor = null;
    }

    public static int[] scissor() {
        return scissor;
    }

    public static PoseStack m_157191_() {
        return MODEL_VIEW;
    }

    public static void m_157182_() {
    }
}
