package net.minecraft.network.chat;

/** Stand-in for Minecraft's Style: here only its text colour. */
public record Style(TextColor color) {

    public Style m_131148_(TextColor c) {
        return new Style(c);
    }
}
