package net.minecraft.network.chat;

/** Stand-in for Minecraft's TextComponent: literal text. */
public class TextComponent extends MutableComponent {
    public static final Component f_131282_ = new TextComponent("");

    private final String text;

    public TextComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }
}
