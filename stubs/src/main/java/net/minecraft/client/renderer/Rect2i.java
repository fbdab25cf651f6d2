package net.minecraft.client.renderer;

/** Stand-in for Minecraft's Rect2i: a rectangle x, y, width, height. */
public record Rect2i(int x, int y, int width, int height) {
    public int m_110085_() {
        return x;
    }

    public int m_110086_() {
        return y;
    }

    public int m_110091_() {
        return height;
    }
}
