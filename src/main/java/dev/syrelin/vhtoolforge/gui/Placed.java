package dev.syrelin.vhtoolforge.gui;

import net.minecraft.client.gui.components.AbstractWidget;

/** A widget remembered together with its unscrolled layout y. */
record Placed(AbstractWidget widget, int baseY) {
}
