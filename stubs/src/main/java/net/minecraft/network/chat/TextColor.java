package net.minecraft.network.chat;

/** Stand-in for Minecraft's TextColor: a 24-bit RGB text colour. */
public record TextColor(int rgb) {
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb);
    }
}
