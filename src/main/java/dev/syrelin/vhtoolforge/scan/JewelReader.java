package dev.syrelin.vhtoolforge.scan;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.stat.Stats;

import iskallia.vault.gear.VaultGearState;
import iskallia.vault.gear.attribute.VaultGearModifier;
import iskallia.vault.gear.attribute.type.VaultGearAttributeTypeMerger;
import iskallia.vault.gear.data.VaultGearData;
import iskallia.vault.init.ModGearAttributes;
import iskallia.vault.init.ModItems;
import iskallia.vault.item.tool.JewelItem;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Reads a Vault jewel's explicit affixes and determines equivalence between two jewels.
 * <p>
 * Only <em>identified</em> jewels are read; unidentified ones are skipped.
 */
public final class JewelReader {

    /** Cap on the copies taken from one storage entry. */
    static final int MAX_COPIES_PER_ENTRY = 64;

    /** True if the stack is a non-empty jewel item. */
    public static boolean isJewel(ItemStack stack) {
        // The empty check comes first, so empty stacks never reach the item check.
        return !stack.m_41619_() && stack.m_41720_() instanceof JewelItem;
    }

    /** Reads a jewel from {@code sourceKey}, or null if unreadable (not a jewel / no tag / unidentified / no size). */
    public static Jewel read(ItemStack stack, String sourceKey, Map<String, Integer> seen) {
        // A stack without a tag is rejected before any gear data is read.
        if (!isJewel(stack) || stack.m_41783_() == null) return null;
        VaultGearData data = VaultGearData.read(stack);
        if (data.getState() != VaultGearState.IDENTIFIED) return null;

        // A missing size reads as 0 and is rejected like any non-positive size.
        int size = data.getFirstValue(ModGearAttributes.JEWEL_SIZE).orElse(0);
        if (size <= 0) return null;

        Jewel j = new Jewel();
        j.sourceKey = sourceKey;
        j.size = size;
        j.level = data.getItemLevel();
        j.name = stack.m_41786_().getString();

        for (VaultGearModifier.AffixType affix : VaultGearModifier.AffixType.explicits()) {
            for (VaultGearModifier<?> mod : data.getModifiers(affix)) {
                ResourceLocation id = mod.getAttribute().getRegistryName();
                if (id == null) continue;
                String stat = id.m_135815_();
                Object v = mod.getValue();
                // Boolean affixes become flags only when true. Numeric affixes of known stats are
                // summed, so rolls of 2.5 and 1.5 give 4.0. Everything else, including numbers of
                // unknown stats, goes to extras by display name.
                if (v instanceof Boolean b) {
                    if (b) j.flags.add(stat);
                } else if (v instanceof Number n && Stats.num(stat) != null) {
                    j.nums.merge(stat, n.doubleValue(), Double::sum);
                } else {
                    j.extras.add(Stats.name(stat));
                }
            }
        }

        List<ResourceLocation> uniques = data.get(ModGearAttributes.UNIQUE_ITEM_KEY,
                VaultGearAttributeTypeMerger.asList());
        // Only the first unique key is kept.
        if (!uniques.isEmpty()) j.uniqueKey = uniques.get(0).toString();

        // Identity = content hash + a copy counter: two identical jewels are genuinely
        // interchangeable, so this only guarantees distinct ids within a scan. Stable across rescans.
        j.snbt = stack.m_41783_().toString();
        String hash = sha1(j.snbt);
        // A null map gives a fresh counter, so n is always 1. fingerprint(ItemStack) relies on
        // this.
        if (seen == null) seen = new HashMap<>();
        int n = seen.merge(hash, 1, Integer::sum);
        // The id is sourceKey|hash|n. A second identical copy in the same scan gets n = 2, so ids
        // depend on scan order.
        j.id = sourceKey + "|" + hash + "|" + n;
        return j;
    }

    /** A jewel-item stack carrying this jewel's saved tag; a plain jewel if the tag can't be parsed. */
    public static ItemStack stackOf(Jewel j) {
        ItemStack stack = new ItemStack(ModItems.JEWEL);
        if (j.snbt != null) {
            try {
                // If parsing fails, the stack stays a plain jewel with no tag, as documented.
                CompoundTag tag = TagParser.m_129359_(j.snbt);
                stack.m_41751_(tag);
            } catch (CommandSyntaxException ignored) {}
        }
        return stack;
    }

    /** Exact match of a live jewel stack against the jewel's saved full item tag. */
    public static boolean matches(ItemStack stack, Jewel j) {
        return isJewel(stack) && matchesTag(stack.m_41783_(), j);
    }

    /** Full-tag equality, shared by both ways of looking a jewel up in storage (here and AE2's pull). */
    public static boolean matchesTag(CompoundTag tag, Jewel j) {
        if (tag == null || j.snbt == null) return false;
        // Fast path: the stored tag is the saved toString of the scanned item, so if the live tag
        // serialises to the identical string, the trees are equal, no parse needed.
        if (j.snbt.equals(tag.toString())) return true;
        try {
            // A differing string does not count as a mismatch. Equality is decided on the parsed
            // tree.
            return TagParser.m_129359_(j.snbt).equals(tag);
        } catch (CommandSyntaxException e) {
            return false;
        }
    }

    /**
     * Canonical equivalence fingerprint: two jewels with the same fingerprint are interchangeable for
     * planning. Numbers are quantised so identical rolls always compare equal; flag order is sorted.
     */
    public static String fingerprint(Jewel j) {
        StringBuilder sb = new StringBuilder();
        // A null uniqueKey appends "null", so all non-unique jewels share that segment. Extras and
        // the source are not part of the fingerprint.
        sb.append(j.size).append('|').append(j.level).append('|').append(j.uniqueKey).append('|');
        new TreeMap<>(j.nums).forEach((k, v) ->
                sb.append(k).append('=').append(String.format(Locale.ROOT, "%.4f", v)).append(','));
        sb.append('|');
        // The flags are sorted so their affix order does not change the fingerprint.
        new TreeSet<>(j.flags).forEach(f -> sb.append(f).append(','));
        return sb.toString();
    }

    /** Fingerprint of a raw ItemStack, or null if it isn't a scannable jewel. */
    public static String fingerprint(ItemStack stack) {
        // The source key and copy counter only feed the id, which the fingerprint ignores.
        Jewel j = read(stack, "", null);
        return j == null ? null : fingerprint(j);
    }

    private static String sha1(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // This keeps the first 16 hex characters, which is 64 bits of the digest.
            return HexFormat.of().formatHex(md.digest(s.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            // The fallback has a different length and format from the SHA-1 form, so ids made this
            // way differ from SHA-1 ids.
            return Integer.toHexString(s.hashCode());
        }
    }

    private JewelReader() {}
}
