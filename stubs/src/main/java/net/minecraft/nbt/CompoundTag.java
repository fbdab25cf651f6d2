package net.minecraft.nbt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

/**
 * Stand-in for Minecraft's CompoundTag: a mutable holder of an adventure-nbt compound, written as
 * SNBT by toString and equal by content.
 */
public class CompoundTag {
    private CompoundBinaryTag tag;

    public CompoundTag() {
        this(CompoundBinaryTag.empty());
    }

    public CompoundTag(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    /** The tree as adventure-nbt holds it, for the hosts that read and write item data. */
    public CompoundBinaryTag tree() {
        return tag;
    }

    public BinaryTag get(String key) {
        return tag.get(key);
    }

    public void put(String key, BinaryTag value) {
        tag = tag.put(key, value);
    }

    public boolean m_128403_(String key) {
        return tag.get(key) instanceof IntArrayBinaryTag a && a.size() == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = tag.getIntArray(key);
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    public CompoundTag copy() {
        return new CompoundTag(tag);
    }

    @Override
    public String toString() {
        try {
            return TagStringIO.get().asString(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
