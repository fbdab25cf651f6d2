package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.kyori.adventure.nbt.ListBinaryTag;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Sophisticated Backpacks' BackpackItem: a right-click with a carried stack on the
 * backpack's slot puts the stack into its contents, kept in its tag as a list of saved stacks; a full
 * backpack (27 stacks) refuses it and the stack stays on the cursor.
 */
public class BackpackItem extends Item {
    public static final int SLOTS = 27;

    public BackpackItem() {
        super(1);
    }

    /** The backpack's contents. */
    public static ListBinaryTag contents(ItemStack backpack) {
        CompoundTag tag = backpack.m_41783_();
        return tag != null && tag.get("contents") instanceof ListBinaryTag l ? l : ListBinaryTag.empty();
    }

    @Override
    public boolean m_142207_(ItemStack stack, ItemStack carried, Slot slot, ClickAction action, Player player,
            SlotAccess carriedAccess) {
        if (action != ClickAction.SECONDARY) return false;
        ListBinaryTag contents = contents(stack);
        if (contents.size() < SLOTS) {
            stack.getOrCreateTag().put("contents", contents.add(carried.save().tree()));
            carriedAccess.set(ItemStack.f_41583_);
        }
        return true;
    }
}
