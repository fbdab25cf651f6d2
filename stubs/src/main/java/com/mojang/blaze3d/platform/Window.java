package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's Window: 640 x 360 GUI pixels at GUI scale 3. */
public class Window {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    public static final int SCALE = 3;

    public double m_85449_() {
        return SCALE;
    }

    public int m_85442_() {
        return GUI_HEIGHT * SCALE;
    }
}
