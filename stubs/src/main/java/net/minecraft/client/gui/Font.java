package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Frame;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Stand-in for Minecraft's Font: 6 pixels a character; drawn text is recorded in the frame. */
public class Font {
    public static final int CHAR_WIDTH = 6;
    /** Line height in pixels. */
    public final int f_92710_ = 9;

    public void m_92883_(PoseStack pose, String text, float x, float y, int color) {
        Frame.draw("text", pose.screenX(x), pose.screenY(y), text);
    }

    public void m_92750_(PoseStack pose, String text, float x, float y, int color) {
        m_92883_(pose, text, x, y, color);
    }

    public void m_92877_(PoseStack pose, FormattedCharSequence line, float x, float y, int color) {
        m_92883_(pose, line.text(), x, y, color);
    }

    public void m_92744_(PoseStack pose, FormattedCharSequence line, float x, float y, int color) {
        m_92883_(pose, line.text(), x, y, color);
    }

    public int m_92895_(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** The longest start of the text that fits the width. */
    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width / CHAR_WIDTH)));
    }

    /** The text wrapped at spaces into lines that fit the width; a word too long for a line is cut. */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && m_92895_(line + " " + word) > width) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }
}
