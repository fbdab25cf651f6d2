package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.kyori.adventure.nbt.TagStringIO;

/** Stand-in for Minecraft's TagParser: SNBT text to a compound tag, read by adventure-nbt. */
public class TagParser {

    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        try {
            return new CompoundTag(TagStringIO.get().asCompound(snbt));
        } catch (Exception e) {
            throw new CommandSyntaxException("Malformed SNBT: " + snbt);
        }
    }

    private TagParser() {
    }
}
