package dev.syrelin.vhtoolforge.util;

import net.minecraft.client.resources.language.I18n;

public final class Text {
    /**
     * The localised word "jewel" or "jewels", singular when {@code count} is 1.
     */
    public static String jewels(long count) {
        // Only exactly 1 is singular; 0 and negative counts take the plural key.
        return I18n.m_118938_(count == 1 ? "message.vhtoolforge.jewel"
                : "message.vhtoolforge.jewels");
    }

    private Text() {}
}
