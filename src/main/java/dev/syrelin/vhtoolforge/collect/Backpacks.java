package dev.syrelin.vhtoolforge.collect;

import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.util.Slots;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Finds backpacks in the player's inventory that the collector can use and tracks the chosen one. */
public final class Backpacks {

    /** The player's main inventory: 9 hotbar slots plus three rows of 9. */
    private static final int INVENTORY_SLOTS = 36;

    private Backpacks() {
    }

    public record Found(int slot, ItemStack stack, String uuid) {
    }

    public static boolean isBackpack(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        ResourceLocation id = stack.m_41720_().getRegistryName();
        // Any item in the sophisticatedbackpacks namespace whose path contains "backpack"
        // qualifies.
        return id != null && "sophisticatedbackpacks".equals(id.m_135827_())
                && id.m_135815_().contains("backpack");
    }

    /** Backpack contents are identified by a UUID stored on the item. */
    public static String uuidOf(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Null when there is no tag or no contentsUuid; callers then fall back to matching by
        // slot.
        if (tag != null && tag.m_128403_("contentsUuid")) {
            return tag.m_128342_("contentsUuid").toString();
        }
        return null;
    }

    public static List<Found> all() {
        List<Found> out = new ArrayList<>();
        // Expects a player to exist.
        Inventory inv = Minecraft.m_91087_().f_91074_.m_150109_();
        for (int i = 0; i < INVENTORY_SLOTS; i++) {
            ItemStack st = inv.m_8020_(i);
            // Only single items qualify; stacked backpacks are skipped.
            if (isBackpack(st) && st.m_41613_() == 1) {
                out.add(new Found(i, st, uuidOf(st)));
            }
        }
        return out;
    }

    /** The backpack the user picked, falling back to the same inventory slot. */
    public static Found chosen(Settings s) {
        List<Found> all = all();
        // A UUID match wins whatever the slot, so a backpack moved to another slot is still found.
        if (s.backpackUuid != null) {
            for (Found f : all) {
                if (s.backpackUuid.equals(f.uuid())) {
                    return f;
                }
            }
        }
        for (Found f : all) {
            // The slot fallback applies only when no UUID was saved or the item in that slot has
            // none. Another backpack with its own UUID in that slot is not taken.
            if (f.slot() == s.backpackSlot && (s.backpackUuid == null || f.uuid() == null)) {
                return f;
            }
        }
        return null;
    }

    public static void choose(Settings s, Found f) {
        s.backpackUuid = f.uuid();
        s.backpackSlot = f.slot();
        s.backpackName = f.stack().m_41786_().getString();
    }

    /** The menu slot that mirrors an inventory slot on the current container screen. */
    public static int menuSlot(AbstractContainerMenu menu, int inventorySlot) {
        for (Slot sl : menu.f_38839_) {
            if (Slots.isPlayerInventory(sl) && sl.m_150661_() == inventorySlot) {
                // Returns the menu's own slot index, or -1 when the screen shows no player slot
                // for that inventory index.
                return sl.f_40219_;
            }
        }
        return -1;
    }

    /** Human name for an inventory slot index. */
    public static String slotName(int slot) {
        // Slot 0 gives hotbar 1; slot 22 gives row 13/9+1 = 2, column 13%9+1 = 5.
        return slot < 9
                ? I18n.m_118938_("gui.vhtoolforge.backpack.slot_hotbar", slot + 1)
                : I18n.m_118938_("gui.vhtoolforge.backpack.slot_inventory", (slot - 9) / 9 + 1, (slot - 9) % 9 + 1);
    }
}
