/*
 * Maps stat keys to 16x16 icons drawn in the GUI. A fixed set of keys, registered once in the
 * static block, resolve to texture paths in the_vault namespace. Any other key is drawn as an item
 * stack, picked by a switch the first time the key is asked for and then kept in a cache. draw
 * checks the texture map first and falls back to item rendering.
 */
package dev.syrelin.vhtoolforge.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.item.tool.ToolMaterial;
import iskallia.vault.item.tool.ToolType;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Stat icons. Some stats are drawn from The Vault's own item textures; the rest render an item stack
 * stand-in.
 */
public final class Icons {

    /**
     * Filled only by the static block through tex; a key present here always draws as a texture
     * and never reaches itemFor.
     */
    private static final Map<String, ResourceLocation> TEXTURES = new HashMap<>();
    /**
     * Lazy cache written by itemFor, one stack per stat key ever drawn, including unknown keys
     * that got the default stack.
     */
    private static final Map<String, ItemStack> ITEMS = new HashMap<>();

    static {
        // icons referenced straight from The Vault's item textures
        tex("mining_speed", "faceted_focus/mining_speed");
        tex("item_quantity", "faceted_focus/item_quantity");
        tex("item_rarity", "faceted_focus/item_rarity");
        tex("trap_disarming", "faceted_focus/trap_disarm");
        tex("copiously", "faceted_focus/copiously");
        tex("durability", "faceted_focus/durability");
        tex("reach", "faceted_focus/reach");
        // hunter-skill textures
        tex("wooden_affinity", "skills/hunter_wooden");
        tex("ornate_affinity", "skills/hunter_ornate");
        tex("gilded_affinity", "skills/hunter_gilded");
        tex("living_affinity", "skills/hunter_living");
        tex("coin_affinity", "skills/hunter_coins");
    }

    private static void tex(String stat, String path) {
        // Builds the full resource path, e.g. tex("reach", "faceted_focus/reach") gives
        // the_vault:textures/item/faceted_focus/reach.png.
        TEXTURES.put(stat, new ResourceLocation("the_vault", "textures/item/" + path + ".png"));
    }

    private static ItemStack itemFor(String stat) {
        // computeIfAbsent runs the switch at most once per key, so every later draw of that stat
        // reuses the same stack instance.
        return ITEMS.computeIfAbsent(stat, s -> switch (s) {
            case "immortality" -> new ItemStack(Items.f_42747_);
            case "smelting" -> new ItemStack(Items.f_41962_);
            case "pulverizing" -> new ItemStack(Items.f_42484_);
            case "hydrovoid" -> new ItemStack(Items.f_41902_);
            case "soulbound" -> vhItem("soul_dust", Items.f_42779_);
            // the tool-type skills each show a plain chromatic-iron tool of that type
            case "picking" -> ToolStacks.plainTool(ToolMaterial.CHROMATIC_IRON_INGOT, ToolType.PICK);
            case "axing" -> ToolStacks.plainTool(ToolMaterial.CHROMATIC_IRON_INGOT, ToolType.AXE);
            case "shovelling" -> ToolStacks.plainTool(ToolMaterial.CHROMATIC_IRON_INGOT, ToolType.SHOVEL);
            case "reaping" -> ToolStacks.plainTool(ToolMaterial.CHROMATIC_IRON_INGOT, ToolType.SICKLE);
            // Both hammer stats share one icon.
            case "hammering", "hammer_size" -> ToolStacks.plainTool(ToolMaterial.CHROMATIC_IRON_INGOT, ToolType.HAMMER);
            // Unknown stats fall through to a generic stack, and that stack is cached like the
            // others.
            default -> new ItemStack(Items.f_42516_);
        });
    }

    /** Resolve a Vault-Hunters item from the_vault; falls back when the id is absent. */
    static ItemStack vhItem(String path, Item fallback) {
        Item it = Registry.f_122827_.m_7745_(new ResourceLocation("the_vault", path));
        // The registry lookup returns a default item rather than null for an unknown id, so that
        // item is compared here and swapped for the fallback.
        return new ItemStack(it == Items.f_41852_ ? fallback : it);
    }

    /** Draw a 16x16 icon with its top-left corner at (x, y). */
    public static void draw(PoseStack pose, String stat, int x, int y) {
        ResourceLocation tex = TEXTURES.get(stat);
        if (tex != null) {
            RenderSystem.m_157427_(GameRenderer::m_172817_);
            RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.m_157456_(0, tex);
            RenderSystem.m_69478_();
            GuiComponent.m_93133_(pose, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
            RenderSystem.m_69461_();
        } else {
            // Item path: used for every stat with no registered texture.
            Minecraft.m_91087_().m_91291_().m_115218_(itemFor(stat), x, y);
        }
    }

    private Icons() {
    }
}
