package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's PlayerInteractEvent: a player's click on something in the world. */
public class PlayerInteractEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    protected PlayerInteractEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getWorld() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** A right-click on a block. */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Level level, BlockPos pos) {
            super(level, pos);
        }
    }
}
