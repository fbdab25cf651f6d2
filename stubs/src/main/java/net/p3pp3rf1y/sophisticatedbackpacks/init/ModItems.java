package net.p3pp3rf1y.sophisticatedbackpacks.init;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

/** Stand-in for Sophisticated Backpacks' ModItems: the backpack, registered when loaded. */
public class ModItems {
    public static final Item BACKPACK = Registry.f_122827_.register(
            new ResourceLocation("sophisticatedbackpacks", "backpack"), new BackpackItem());
}
