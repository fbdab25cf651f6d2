package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft's PoseStack: a stack of 2D translations and scales applied to what is drawn. */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] top = {0, 0, 1};

    public void m_85836_() {
        stack.push(top.clone());
    }

    public void m_85849_() {
        top = stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        top[0] += (float) x * top[2];
        top[1] += (float) y * top[2];
    }

    public void m_85841_(float x, float y, float z) {
        top[2] *= x;
    }

    /** Where a point drawn at x or y lands on screen. */
    public float screenX(float x) {
        return top[0] + top[2] * x;
    }

    public float screenY(float y) {
        return top[1] + top[2] * y;
    }
}
