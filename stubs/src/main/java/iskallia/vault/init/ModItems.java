package iskallia.vault.init;

import iskallia.vault.item.tool.JewelItem;
import iskallia.vault.item.tool.ToolItem;
import iskallia.vault.item.tool.ToolMaterial;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Stand-in for the_vault's ModItems: the jewel, the tool and the tool materials, registered when loaded. */
public class ModItems {
    public static final Item JEWEL = register("jewel", new JewelItem());
    public static final Item TOOL = register("tool", new ToolItem());

    static {
        for (ToolMaterial m : ToolMaterial.values()) register(m.getId(), new Item());
    }

    private static Item register(String path, Item item) {
        return Registry.f_122827_.register(new ResourceLocation("the_vault", path), item);
    }
}
