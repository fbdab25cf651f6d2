package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Item: a registered kind of item with its name and stack size. */
public class Item {
    private final int maxStackSize;

    public Item() {
        this(64);
    }

    public Item(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    /** Forge's registry name: the id this item was registered under. */
    public ResourceLocation getRegistryName() {
        return Registry.f_122827_.getKey(this);
    }

    public Component m_41466_() {
        ResourceLocation id = getRegistryName();
        return new TranslatableComponent(id == null ? "item.unregistered"
                : "item." + id.m_135827_() + "." + id.m_135815_());
    }

    /** The name of one stack of this item. */
    public Component m_7626_(ItemStack stack) {
        return m_41466_();
    }

    /** Adds this item's own tooltip lines under the name. */
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
    }

    /** Lets the item in a clicked slot take the carried stack itself; true when it did. */
    public boolean m_142207_(ItemStack stack, ItemStack carried, Slot slot, ClickAction action, Player player,
            SlotAccess carriedAccess) {
        return false;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}
