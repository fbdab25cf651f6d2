package iskallia.vault.gear.data;

import iskallia.vault.gear.VaultGearState;
import iskallia.vault.gear.attribute.VaultGearAttribute;
import iskallia.vault.gear.attribute.VaultGearModifier;
import iskallia.vault.gear.attribute.VaultGearModifier.AffixType;
import iskallia.vault.gear.attribute.type.VaultGearAttributeTypeMerger;
import iskallia.vault.init.ModGearAttributes;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the_vault's VaultGearData: a gear item's state, level, base attribute values and
 * modifiers by affix. It lives in the item tag in this plain form:
 * <pre>{gear:{state:"IDENTIFIED",level:30,attributes:[{id:"the_vault:unique_item_key",value:"the_vault:keen"}],
 *   implicit:[{id:"the_vault:jewel_size",value:5}],prefix:[{id:"the_vault:mining_speed",value:2.5f}],
 *   suffix:[{id:"the_vault:soulbound",value:1b}]}}</pre>
 */
public class VaultGearData {
    private VaultGearState state = VaultGearState.UNIDENTIFIED;
    private int level;
    private final List<VaultGearModifier<?>> attributes = new ArrayList<>();
    private final Map<AffixType, List<VaultGearModifier<?>>> modifiers = new EnumMap<>(AffixType.class);

    public VaultGearData() {
        for (AffixType a : AffixType.values()) modifiers.put(a, new ArrayList<>());
    }

    public static VaultGearData read(ItemStack stack) {
        VaultGearData d = new VaultGearData();
        if (stack.m_41783_() == null || !(stack.m_41783_().get("gear") instanceof CompoundBinaryTag g)) return d;
        d.state = "IDENTIFIED".equals(g.getString("state")) ? VaultGearState.IDENTIFIED : VaultGearState.UNIDENTIFIED;
        d.level = g.getInt("level");
        readList(g.getList("attributes"), d.attributes);
        for (AffixType a : AffixType.values()) readList(g.getList(a.name().toLowerCase(Locale.ROOT)), d.modifiers.get(a));
        return d;
    }

    private static void readList(ListBinaryTag list, List<VaultGearModifier<?>> into) {
        for (BinaryTag t : list) {
            CompoundBinaryTag m = (CompoundBinaryTag) t;
            VaultGearAttribute<Object> attr = ModGearAttributes.byId(new ResourceLocation(m.getString("id")));
            into.add(new VaultGearModifier<>(attr, attr.read(m.get("value"))));
        }
    }

    public void write(ItemStack stack) {
        CompoundBinaryTag g = CompoundBinaryTag.builder()
                .putString("state", state.name())
                .putInt("level", level)
                .put("attributes", writeList(attributes))
                .build();
        for (AffixType a : AffixType.values()) g = g.put(a.name().toLowerCase(Locale.ROOT), writeList(modifiers.get(a)));
        stack.getOrCreateTag().put("gear", g);
    }

    private static ListBinaryTag writeList(List<VaultGearModifier<?>> mods) {
        ListBinaryTag.Builder<CompoundBinaryTag> list = ListBinaryTag.builder(BinaryTagTypes.COMPOUND);
        for (VaultGearModifier<?> m : mods) {
            list.add(CompoundBinaryTag.builder()
                    .putString("id", m.getAttribute().getRegistryName().toString())
                    .put("value", m.getAttribute().write(m.getValue()))
                    .build());
        }
        return list.build();
    }

    public VaultGearState getState() {
        return state;
    }

    public void setState(VaultGearState state) {
        this.state = state;
    }

    public int getItemLevel() {
        return level;
    }

    public void setItemLevel(int level) {
        this.level = level;
    }

    public List<VaultGearModifier<?>> getModifiers(AffixType affix) {
        return modifiers.get(affix);
    }

    public void addModifier(AffixType affix, VaultGearModifier<?> modifier) {
        modifiers.get(affix).add(modifier);
    }

    public <T> void createOrReplaceAttributeValue(VaultGearAttribute<T> attr, T value) {
        attributes.removeIf(m -> m.getAttribute().getRegistryName().equals(attr.getRegistryName()));
        attributes.add(new VaultGearModifier<>(attr, value));
    }

    /** Every value of the attribute, from the base attributes and then the modifiers, merged. */
    @SuppressWarnings("unchecked")
    public <T, V> V get(VaultGearAttribute<T> attr, VaultGearAttributeTypeMerger<T, V> merger) {
        List<T> values = new ArrayList<>();
        for (VaultGearModifier<?> m : all()) {
            if (m.getAttribute().getRegistryName().equals(attr.getRegistryName())) values.add((T) m.getValue());
        }
        return merger.merge(values);
    }

    public <T> Optional<T> getFirstValue(VaultGearAttribute<T> attr) {
        return get(attr, VaultGearAttributeTypeMerger.asList()).stream().findFirst();
    }

    private List<VaultGearModifier<?>> all() {
        List<VaultGearModifier<?>> out = new ArrayList<>(attributes);
        modifiers.values().forEach(out::addAll);
        return out;
    }

    /** Tooltip lines: the state or level, then each attribute and modifier with its value. */
    public void addTooltip(List<Component> lines) {
        if (state != VaultGearState.IDENTIFIED) {
            lines.add(new TextComponent(I18n.m_118938_("the_vault.gear.unidentified")));
            return;
        }
        lines.add(new TextComponent(I18n.m_118938_("the_vault.gear.level", level)));
        for (VaultGearModifier<?> m : all()) {
            ResourceLocation id = m.getAttribute().getRegistryName();
            String key = "attribute.the_vault." + id.m_135815_();
            String name = I18n.m_118938_(key);
            if (name.equals(key)) name = id.toString();
            Object v = m.getValue();
            lines.add(new TextComponent(v instanceof Boolean b ? (b ? name : name + ": no") : name + ": " + v));
        }
    }
}
