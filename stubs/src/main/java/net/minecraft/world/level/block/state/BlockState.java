package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's BlockState: the block at a position. */
public record BlockState(Block block) {
    public static final BlockState AIR = new BlockState(new Block(new ResourceLocation("air")));

    public Block m_60734_() {
        return block;
    }
}
