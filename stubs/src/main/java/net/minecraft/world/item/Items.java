package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Items: the vanilla items the mod and the stand-in client use. */
public class Items {
    /**
     * Only these nine vanilla items are registered here, unlike Minecraft, which registers every
     * vanilla item.
     */
    public static final Item f_41852_ = register("air", new Item());
    public static final Item f_42416_ = register("iron_ingot", new Item());
    public static final Item f_41905_ = register("stone", new Item());
    public static final Item f_41902_ = register("sponge", new Item());
    public static final Item f_41962_ = register("furnace", new Item());
    public static final Item f_42484_ = register("flint", new Item());
    public static final Item f_42516_ = register("paper", new Item());
    public static final Item f_42747_ = register("totem_of_undying", new Item(1));
    public static final Item f_42779_ = register("ghast_tear", new Item());

    private static Item register(String path, Item item) {
        return Registry.f_122827_.register(new ResourceLocation(path), item);
    }
}
