package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's Level: the client's world, its dimension and the blocks placed in it. */
public class Level {
    private final ResourceKey<Level> dimension = new ResourceKey<>(new ResourceLocation("overworld"));
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public boolean m_5776_() {
        // Always true here, as a client world; Minecraft's server levels return false.
        return true;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
