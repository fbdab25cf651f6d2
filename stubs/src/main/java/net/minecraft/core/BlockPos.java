package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos: a block position, equal by its coordinates. */
public record BlockPos(int x, int y, int z) {

    public BlockPos m_7949_() {
        return this;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }
}
