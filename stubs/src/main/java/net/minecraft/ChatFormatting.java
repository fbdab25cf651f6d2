package net.minecraft;

/** Stand-in for Minecraft's ChatFormatting: the text styles the mod names, with their colours. */
public enum ChatFormatting {
    DARK_GRAY(0x555555), GRAY(0xAAAAAA), GREEN(0x55FF55), GOLD(0xFFAA00), YELLOW(0xFFFF55), ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
