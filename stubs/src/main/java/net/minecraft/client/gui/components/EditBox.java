package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's EditBox: a one-line text field. A click inside focuses it, a click outside
 * unfocuses it; typing appends at the end and backspace deletes the last character, each change
 * kept only if the filter accepts it and then told to the responder.
 */
public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;

    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private boolean editable = true;
    private boolean focused;
    private String suggestion;

    public EditBox(Font font, int x, int y, int w, int h, Component message) {
        super(x, y, w, h, message);
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_94144_(String v) {
        if (!filter.test(v)) return;
        value = v.length() > maxLength ? v.substring(0, maxLength) : v;
        if (responder != null) responder.accept(value);
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94186_(boolean editable) {
        this.editable = editable;
    }

    public void m_94120_() {
    }

    public void m_94178_(boolean focused) {
        this.focused = focused;
    }

    public boolean m_93696_() {
        return focused;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94167_(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (!f_93624_) return false;
        boolean inside = isOver(mx, my);
        focused = inside;
        return inside && button == 0;
    }

    /**
     * There is no cursor, so text always goes at the end, while Minecraft inserts at the cursor
     * and drops characters not allowed in chat.
     */
    @Override
    public boolean m_5534_(char c, int mods) {
        if (!f_93624_ || !focused || !editable) return false;
        if (value.length() < maxLength) m_94144_(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (!focused || key != KEY_BACKSPACE) return false;
        if (editable && !value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected String describe() {
        String shown = value.isEmpty() && suggestion != null ? "(" + suggestion + ")" : "\"" + value + "\"";
        return "box " + rect() + " " + shown + (focused ? " focused" : "") + (editable ? "" : " locked");
    }
}
