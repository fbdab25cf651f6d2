package dev.syrelin.vhtoolforge.gui;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.TextComponent;

/** A small numeric {@link EditBox} that only accepts digits and a single decimal point. */
final class NumberBox {

    static EditBox create(Font font, int x, int y, int w, String value, Consumer<String> onChange) {
        EditBox box = new EditBox(font, x, y, w, 14, TextComponent.f_131282_);
        box.m_94199_(8);
        box.m_94144_(value);
        // Accepts "", ".", "12." and ".5" but rejects "-1" and "1.2.3". onChange can therefore
        // receive text that does not parse as a number.
        box.m_94153_(s -> s.matches("[0-9]*\\.?[0-9]*"));
        box.m_94151_(onChange);
        return box;
    }

    private NumberBox() {
    }
}
