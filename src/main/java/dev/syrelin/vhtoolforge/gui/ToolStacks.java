package dev.syrelin.vhtoolforge.gui;

import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.plan.Planner;
import dev.syrelin.vhtoolforge.scan.JewelReader;
import dev.syrelin.vhtoolforge.stat.Stats;

import iskallia.vault.gear.VaultGearState;
import iskallia.vault.gear.attribute.VaultGearAttribute;
import iskallia.vault.gear.attribute.VaultGearModifier;
import iskallia.vault.gear.data.VaultGearData;
import iskallia.vault.init.ModGearAttributes;
import iskallia.vault.init.ModItems;
import iskallia.vault.item.tool.ToolItem;
import iskallia.vault.item.tool.ToolMaterial;
import iskallia.vault.item.tool.ToolType;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Builds the item stacks shown in the GUI: plain tools, the tool as entered, the tool built from
 * the selected jewels, and jewel stacks.
 */
public final class ToolStacks {
    private ToolStacks() {}

    /** The tool-shape flags; a tool type is matched by the registry paths of its attributes. */
    private static final Set<String> TOOL_FLAGS =
            Set.of("picking", "axing", "shovelling", "hammering", "reaping");

    /** Resolves the tool type whose attribute set is exactly the given tool-shape flags, with
     *  hammering added or removed as requested. Falls back to the pickaxe when no type matches. */
    public static ToolType typeFor(Set<String> flags, boolean hammer) {
        // Only shape flags count, and the hammer argument overrides any "hammering" in the input.
        // For example, {picking, axing, soulbound} with hammer true gives {picking, axing,
        // hammering}.
        Set<String> want = new HashSet<>();
        for (String f : flags) if (TOOL_FLAGS.contains(f)) want.add(f);
        if (hammer) want.add("hammering");
        else want.remove("hammering");
        // The first type in declaration order whose shape set is exactly equal wins; a type with
        // extra or missing flags never matches.
        for (ToolType t : ToolType.values()) {
            Set<String> have = new HashSet<>();
            for (VaultGearAttribute<Boolean> a : t.getAttributes()) {
                ResourceLocation id = a.getRegistryName();
                // Only the path of the registry name is compared, and attributes without a name
                // are ignored.
                if (id != null) have.add(id.m_135815_());
            }
            if (have.equals(want)) return t;
        }
        return ToolType.PICK;
    }

    /** Resolves the settings' base type to the item tool type, defaulting to the pickaxe. */
    public static ToolType baseType(Settings s) {
        try {
            return ToolType.valueOf(s.baseType);
        } catch (IllegalArgumentException | NullPointerException e) {
            return ToolType.PICK;
        }
    }

    /** A plain tool of the given material and type. */
    public static ItemStack plainTool(ToolMaterial m, ToolType t) {
        return ToolItem.create(m, t);
    }

    /**
     * Builds the tool as entered: the plan's capacity, each numeric target above its base as a
     * modifier, then the required non-shape flags and the chosen nice-to-have flags. The tool type
     * follows the required shape flags, the base flag and the hammer setting.
     */
    public static ItemStack entered(Settings s) {
        // The planner's set is copied so adding the base flag does not change it.
        Set<String> flags = new HashSet<>(Planner.requiredFlags(s));
        flags.add(Planner.baseFlag(s));
        ToolType type = typeFor(flags, Planner.hammer(s));
        ToolMaterial mat = Planner.material(s);
        return ToolItem.create(mat, type, data -> {
            data.createOrReplaceAttributeValue(ModGearAttributes.TOOL_CAPACITY, Planner.capacity(s));
            for (Stats.Num n : Stats.NUMS) {
                // Hammer-only stats are skipped unless the plan is for a hammer.
                if (n.hammerOnly() && !Planner.hammer(s)) continue;
                Settings.Target t = s.targets.get(n.id());
                // Targets that are missing, unset or not positive add nothing.
                if (t == null || t.value == null || t.value <= 0) continue;
                // Only the amount above the base becomes a modifier. For example, a target of 12
                // over a base of 10 adds 2, and a target at or below the base adds nothing.
                double add = t.value - Planner.base(s, n);
                if (add <= 0) continue;
                // Unknown stat ids give null and are dropped.
                VaultGearModifier<?> mod = numModifier(n.id(), add);
                if (mod != null) data.addModifier(VaultGearModifier.AffixType.SUFFIX, mod);
            }
            for (String f : flags) {
                if (TOOL_FLAGS.contains(f)) continue;   // shape flags are covered by the tool type
                VaultGearModifier<?> mod = flagModifier(f);
                if (mod != null) data.addModifier(VaultGearModifier.AffixType.SUFFIX, mod);
            }
            // Chosen nice-to-have flags.
            for (Stats.Flag f : Stats.FLAGS) {
                if (f.niceToHave() && s.flags.contains(f.id())) {
                    VaultGearModifier<?> mod = flagModifier(f.id());
                    if (mod != null) data.addModifier(VaultGearModifier.AffixType.SUFFIX, mod);
                }
            }
        });
    }

    /**
     * Builds the planned tool: a tool of the base type with the plan's capacity, then each selected
     * jewel applied in turn.
     */
    public static ItemStack built(Settings s, List<Jewel> selected) {
        // Unlike entered, the type comes straight from the base-type setting, not from the flags.
        // Capacity is set before any jewel is applied, and jewels apply in list order.
        ItemStack tool = ToolItem.create(Planner.material(s), baseType(s), data ->
                data.createOrReplaceAttributeValue(ModGearAttributes.TOOL_CAPACITY, Planner.capacity(s)));
        for (Jewel j : selected) ToolItem.applyJewel(tool, jewelStack(j), false);
        return tool;
    }

    /**
     * A jewel as an item stack: parsed from its SNBT when present, otherwise built from its level,
     * size, numeric rolls and flags.
     */
    public static ItemStack jewelStack(Jewel j) {
        // When SNBT is present it alone defines the stack; the other jewel fields are not used.
        if (j.snbt != null) return JewelReader.stackOf(j);
        ItemStack stack = new ItemStack(ModItems.JEWEL);
        VaultGearData data = VaultGearData.read(stack);
        data.setState(VaultGearState.IDENTIFIED);
        data.setItemLevel(j.level);
        // Size is an implicit, numeric rolls are suffixes and flags are prefixes here, whereas
        // entered adds flags as suffixes.
        data.addModifier(VaultGearModifier.AffixType.IMPLICIT,
                new VaultGearModifier<>(ModGearAttributes.JEWEL_SIZE, j.size));
        for (Map.Entry<String, Double> e : j.nums.entrySet()) {
            VaultGearModifier<?> mod = numModifier(e.getKey(), e.getValue());
            if (mod != null) data.addModifier(VaultGearModifier.AffixType.SUFFIX, mod);
        }
        for (String f : j.flags) {
            VaultGearModifier<?> mod = flagModifier(f);
            if (mod != null) data.addModifier(VaultGearModifier.AffixType.PREFIX, mod);
        }
        // Changes made to data reach the stack only through this write.
        data.write(stack);
        return stack;
    }

    /** The modifier for a numeric stat id at the given value, or null for an unknown id. */
    static VaultGearModifier<?> numModifier(String id, double v) {
        return switch (id) {
            // Durability and hammer size are rounded to whole numbers (2.5 becomes 3), reach stays
            // a double, and the rest become floats.
            case "durability" -> new VaultGearModifier<>(ModGearAttributes.DURABILITY, (int) Math.round(v));
            case "mining_speed" -> new VaultGearModifier<>(ModGearAttributes.MINING_SPEED, (float) v);
            case "reach" -> new VaultGearModifier<>(ModGearAttributes.REACH, v);
            case "hammer_size" -> new VaultGearModifier<>(ModGearAttributes.HAMMER_SIZE, (int) Math.round(v));
            case "item_quantity" -> new VaultGearModifier<>(ModGearAttributes.ITEM_QUANTITY, (float) v);
            case "item_rarity" -> new VaultGearModifier<>(ModGearAttributes.ITEM_RARITY, (float) v);
            case "trap_disarming" -> new VaultGearModifier<>(ModGearAttributes.TRAP_DISARMING, (float) v);
            case "copiously" -> new VaultGearModifier<>(ModGearAttributes.COPIOUSLY, (float) v);
            case "immortality" -> new VaultGearModifier<>(ModGearAttributes.IMMORTALITY, (float) v);
            default -> null;
        };
    }

    /** The modifier for a flag id, or null for an unknown id. */
    static VaultGearModifier<?> flagModifier(String id) {
        VaultGearAttribute<Boolean> a = switch (id) {
            case "soulbound" -> ModGearAttributes.SOULBOUND;
            case "picking" -> ModGearAttributes.PICKING;
            case "axing" -> ModGearAttributes.AXING;
            case "shovelling" -> ModGearAttributes.SHOVELLING;
            case "reaping" -> ModGearAttributes.REAPING;
            case "hammering" -> ModGearAttributes.HAMMERING;
            case "wooden_affinity" -> ModGearAttributes.WOODEN_AFFINITY;
            case "ornate_affinity" -> ModGearAttributes.ORNATE_AFFINITY;
            case "gilded_affinity" -> ModGearAttributes.GILDED_AFFINITY;
            case "living_affinity" -> ModGearAttributes.LIVING_AFFINITY;
            case "coin_affinity" -> ModGearAttributes.COIN_AFFINITY;
            case "smelting" -> ModGearAttributes.SMELTING;
            case "pulverizing" -> ModGearAttributes.PULVERIZING;
            case "hydrovoid" -> ModGearAttributes.HYDROVOID;
            default -> null;
        };
        // Flag modifiers always carry the value true.
        return a == null ? null : new VaultGearModifier<>(a, true);
    }
}
