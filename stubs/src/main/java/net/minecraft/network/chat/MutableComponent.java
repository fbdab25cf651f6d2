package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for Minecraft's MutableComponent: text whose style can be set. The stand-in client prints
 * plain text, so styles are accepted and not kept.
 */
public abstract class MutableComponent implements Component {

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
