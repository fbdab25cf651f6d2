package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ItemStack: an item, a count and an optional tag. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** The tag, made empty on first use. */
    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public Component m_41786_() {
        // Minecraft first shows a custom name from the tag's display entry; here it is always the
        // item's name.
        return m_41720_().m_7626_(this);
    }

    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        // Minecraft passes the player's level and adds enchantment and other lines; here the level
        // is always null.
        m_41720_().m_7373_(this, null, lines, flag);
        return lines;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack split(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack out = m_41777_();
        if (taken <= 0) return f_41583_;
        out.count = taken;
        count -= taken;
        return out;
    }

    public void grow(int n) {
        count += n;
    }

    public static boolean sameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    /** The stack as a tag: {id, Count, tag}. */
    public CompoundTag save() {
        CompoundTag out = new CompoundTag();
        out.put("id", StringBinaryTag.of(String.valueOf(m_41720_().getRegistryName())));
        out.put("Count", ByteBinaryTag.of((byte) m_41613_()));
        if (tag != null) out.put("tag", tag.tree());
        return out;
    }

    /** The stack a {@link #save} tag holds. */
    public static ItemStack of(CompoundBinaryTag saved) {
        ItemStack stack = new ItemStack(Registry.f_122827_.m_7745_(new ResourceLocation(saved.getString("id"))),
                saved.getByte("Count"));
        if (saved.get("tag") instanceof CompoundBinaryTag t) stack.tag = new CompoundTag(t);
        return stack;
    }
}
