/*
 * create stores material and type names as strings, then writes identified gear data at the
 * material's level with its capacity and a true implicit modifier per type attribute. The edit
 * callback runs before the write, so its changes reach the tag. applyJewel appends the jewel's
 * prefixes and suffixes and keeps the higher level.
 */
package iskallia.vault.item.tool;

import iskallia.vault.gear.VaultGearState;
import iskallia.vault.gear.attribute.VaultGearAttribute;
import iskallia.vault.gear.attribute.VaultGearModifier;
import iskallia.vault.gear.attribute.VaultGearModifier.AffixType;
import iskallia.vault.gear.data.VaultGearData;
import iskallia.vault.init.ModGearAttributes;
import iskallia.vault.init.ModItems;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.kyori.adventure.nbt.StringBinaryTag;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the_vault's ToolItem: a forged tool. Its material and type sit in the tag beside its
 * gear data; it starts at the material's level and capacity with its type's shape attributes.
 */
public class ToolItem extends Item {
    public ToolItem() {
        super(1);
    }

    public static ItemStack create(ToolMaterial material, ToolType type) {
        return create(material, type, data -> {});
    }

    public static ItemStack create(ToolMaterial material, ToolType type, Consumer<VaultGearData> edit) {
        ItemStack stack = new ItemStack(ModItems.TOOL);
        CompoundTag tag = stack.getOrCreateTag();
        tag.put("material", StringBinaryTag.of(material.name()));
        tag.put("toolType", StringBinaryTag.of(type.name()));
        VaultGearData data = new VaultGearData();
        data.setState(VaultGearState.IDENTIFIED);
        data.setItemLevel(material.getLevel());
        data.createOrReplaceAttributeValue(ModGearAttributes.TOOL_CAPACITY, material.getCapacity());
        for (VaultGearAttribute<Boolean> a : type.getAttributes()) {
            data.addModifier(AffixType.IMPLICIT, new VaultGearModifier<>(a, true));
        }
        edit.accept(data);
        data.write(stack);
        return stack;
    }

    /** Adds the jewel's explicit modifiers to the tool, whose level rises to the jewel's if that is higher. The flag is not used here. */
    public static void applyJewel(ItemStack tool, ItemStack jewel, boolean flag) {
        VaultGearData t = VaultGearData.read(tool);
        VaultGearData j = VaultGearData.read(jewel);
        for (AffixType a : AffixType.explicits()) {
            for (VaultGearModifier<?> m : j.getModifiers(a)) t.addModifier(a, m);
        }
        t.setItemLevel(Math.max(t.getItemLevel(), j.getItemLevel()));
        t.write(tool);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return m_41466_();
        String material = ((StringBinaryTag) tag.get("material")).value().toLowerCase(Locale.ROOT);
        String type = ((StringBinaryTag) tag.get("toolType")).value().toLowerCase(Locale.ROOT);
        return new TranslatableComponent("item.the_vault.tool.named",
                new TranslatableComponent("the_vault.tool_material." + material),
                new TranslatableComponent("the_vault.tool_type." + type));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        VaultGearData.read(stack).addTooltip(lines);
    }
}
