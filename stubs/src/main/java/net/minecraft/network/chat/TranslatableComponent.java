package net.minecraft.network.chat;

import net.minecraft.client.resources.language.I18n;

/** Stand-in for Minecraft's TranslatableComponent: a lang key and its arguments, translated when read. */
public class TranslatableComponent extends MutableComponent {
    private final String key;
    private final Object[] args;

    public TranslatableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        return I18n.m_118938_(key, args);
    }
}
