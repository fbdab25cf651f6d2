package net.minecraft.world.level.block;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Block: a kind of block with its translated name. */
public class Block {
    private final ResourceLocation id;

    public Block(ResourceLocation id) {
        this.id = id;
    }

    public MutableComponent m_49954_() {
        return new TranslatableComponent("block." + id.m_135827_() + "." + id.m_135815_());
    }
}
