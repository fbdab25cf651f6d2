package dev.syrelin.vhtoolforge.gui;

import dev.syrelin.vhtoolforge.model.Jewel;

import iskallia.vault.item.tool.ToolMaterial;
import iskallia.vault.item.tool.ToolType;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/**
 * Cache of ItemStacks per distinct jewel (by id + size, or unique key + size
 * when there is no id) and tool (by material + type), so each stack is built
 * once and reused.
 */
final class StackCache {
    private final Map<String, ItemStack> jewelStacks = new HashMap<>();
    private final Map<String, ItemStack> toolStacks = new HashMap<>();

    ItemStack jewel(Jewel j) {
        // The "u|" prefix keeps unique-key entries apart from id entries. For example, id "a" at
        // size 3 gives "a|3".
        String key = j.id != null ? j.id + "|" + j.size : "u|" + j.uniqueKey + "|" + j.size;
        // Entries are never removed, so the cache grows with each distinct jewel seen.
        return jewelStacks.computeIfAbsent(key, k -> ToolStacks.jewelStack(j));
    }

    ItemStack tool(ToolMaterial m, ToolType t) {
        return toolStacks.computeIfAbsent(m.name() + "|" + t.name(), k -> ToolStacks.plainTool(m, t));
    }
}
