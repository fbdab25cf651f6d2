package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Part of the stand-in client: the lines one drawn frame prints. Text and item icons outside the
 * scissor box in force are left out, as the real renderer clips them.
 */
public final class Frame {
    private static StringBuilder out;

    static void begin() {
        out = new StringBuilder();
    }

    static String end() {
        String s = out.toString();
        out = null;
        return s;
    }

    /** A text or an icon at a screen point, unless the scissor box clips it. */
    public static void draw(String kind, float x, float y, String text) {
        int[] sc = RenderSystem.scissor();
        if (sc != null) {
            float left = sc[0] / (float) Window.SCALE;
            float top = Window.GUI_HEIGHT - (sc[1] + sc[3]) / (float) Window.SCALE;
            if (x < left || y < top || x >= left + sc[2] / (float) Window.SCALE
                    || y >= top + sc[3] / (float) Window.SCALE) return;
        }
        line(kind + " " + (int) Math.floor(x) + "," + (int) Math.floor(y) + " " + text);
    }

    public static void line(String s) {
        if (out != null) out.append(s).append('\n');
    }

    private Frame() {
    }
}
