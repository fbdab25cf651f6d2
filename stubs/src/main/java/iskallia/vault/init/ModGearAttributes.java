/*
 * Each constant made through attr puts itself into BY_ID under the_vault:path, so BY_ID must be
 * declared above the constants for the static initialisers to find it. byId returns the registered
 * attribute, or a new Object-typed one that reads value types from the tag.
 */
package iskallia.vault.init;

import iskallia.vault.gear.attribute.VaultGearAttribute;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the_vault's ModGearAttributes: the gear attributes the mod reads and writes. */
public class ModGearAttributes {
    private static final Map<ResourceLocation, VaultGearAttribute<?>> BY_ID = new HashMap<>();

    public static final VaultGearAttribute<Integer> JEWEL_SIZE = attr("jewel_size", Integer.class);
    public static final VaultGearAttribute<ResourceLocation> UNIQUE_ITEM_KEY = attr("unique_item_key", ResourceLocation.class);
    public static final VaultGearAttribute<Integer> TOOL_CAPACITY = attr("tool_capacity", Integer.class);

    public static final VaultGearAttribute<Float> MINING_SPEED = attr("mining_speed", Float.class);
    public static final VaultGearAttribute<Float> ITEM_QUANTITY = attr("item_quantity", Float.class);
    public static final VaultGearAttribute<Float> ITEM_RARITY = attr("item_rarity", Float.class);
    public static final VaultGearAttribute<Float> TRAP_DISARMING = attr("trap_disarming", Float.class);
    public static final VaultGearAttribute<Float> COPIOUSLY = attr("copiously", Float.class);
    public static final VaultGearAttribute<Float> IMMORTALITY = attr("immortality", Float.class);
    public static final VaultGearAttribute<Integer> DURABILITY = attr("durability", Integer.class);
    public static final VaultGearAttribute<Double> REACH = attr("reach", Double.class);
    public static final VaultGearAttribute<Integer> HAMMER_SIZE = attr("hammer_size", Integer.class);

    public static final VaultGearAttribute<Boolean> SOULBOUND = attr("soulbound", Boolean.class);
    public static final VaultGearAttribute<Boolean> PICKING = attr("picking", Boolean.class);
    public static final VaultGearAttribute<Boolean> AXING = attr("axing", Boolean.class);
    public static final VaultGearAttribute<Boolean> SHOVELLING = attr("shovelling", Boolean.class);
    public static final VaultGearAttribute<Boolean> REAPING = attr("reaping", Boolean.class);
    public static final VaultGearAttribute<Boolean> HAMMERING = attr("hammering", Boolean.class);
    public static final VaultGearAttribute<Boolean> WOODEN_AFFINITY = attr("wooden_affinity", Boolean.class);
    public static final VaultGearAttribute<Boolean> ORNATE_AFFINITY = attr("ornate_affinity", Boolean.class);
    public static final VaultGearAttribute<Boolean> GILDED_AFFINITY = attr("gilded_affinity", Boolean.class);
    public static final VaultGearAttribute<Boolean> LIVING_AFFINITY = attr("living_affinity", Boolean.class);
    public static final VaultGearAttribute<Boolean> COIN_AFFINITY = attr("coin_affinity", Boolean.class);
    public static final VaultGearAttribute<Boolean> SMELTING = attr("smelting", Boolean.class);
    public static final VaultGearAttribute<Boolean> PULVERIZING = attr("pulverizing", Boolean.class);
    public static final VaultGearAttribute<Boolean> HYDROVOID = attr("hydrovoid", Boolean.class);

    private static <T> VaultGearAttribute<T> attr(String path, Class<T> type) {
        VaultGearAttribute<T> a = new VaultGearAttribute<>(new ResourceLocation("the_vault", path), type);
        BY_ID.put(a.getRegistryName(), a);
        return a;
    }

    /** The attribute with this id; one not defined here takes its value types from the tag. */
    @SuppressWarnings("unchecked")
    public static VaultGearAttribute<Object> byId(ResourceLocation id) {
        VaultGearAttribute<?> a = BY_ID.get(id);
        return a != null ? (VaultGearAttribute<Object>) a : new VaultGearAttribute<>(id, Object.class);
    }
}
