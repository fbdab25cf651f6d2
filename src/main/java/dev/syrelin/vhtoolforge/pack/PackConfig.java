/*
 * Reads three JSON files from the vault config directory and keeps the result in one cached
 * instance. load runs the tool, unique and crafting readers in that order. Each reader goes
 * through read, which records a whole-file I/O or parse failure in problems and returns null, so a
 * missing file leaves its lists empty or falls back to defaults. Tool recipes give the sorted
 * materials and base type names, the unique registry joined to its modifier definitions gives
 * UniqueJewel records, and crafting recipes give one Craft per flag attribute. The collected
 * problems are logged once, after all readers have run.
 */
package dev.syrelin.vhtoolforge.pack;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import dev.syrelin.vhtoolforge.VHToolForge;
import dev.syrelin.vhtoolforge.model.Craft;
import dev.syrelin.vhtoolforge.stat.BaseType;
import dev.syrelin.vhtoolforge.stat.Stats;
import dev.syrelin.vhtoolforge.util.ModPaths;

import iskallia.vault.item.tool.ToolMaterial;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.ResourceLocationException;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Pack data read from the vault config directory:
 *
 * <ul>
 *   <li>{@code recipes/tool_recipes.json}            — which materials and tool types exist;</li>
 *   <li>{@code unique_gear.json} + {@code gear_modifiers/unique.json} — the unique-jewel registry;</li>
 *   <li>{@code recipes/jewel_crafting_recipes.json}  — which generic jewels can be crafted.</li>
 * </ul>
 */
public final class PackConfig {

    /** A size window. {@code step <= 0} means no stepping. */
    public record SizeRange(int min, int max, int step) {
        /**
         * True when the window allows only one size, as with the 0..0 default that parseUniques
         * gives a jewel with no jewel_size modifier.
         */
        public boolean fixed() {
            return min == max;
        }

        public int clamp(int v) {
            // Snaps v to the nearest step counted from min, then clamps it to the window; for
            // example min 2, max 10, step 4 and v 7 give round(1.25)=1 and 1*4+2=6, while v 0
            // gives round(-0.5)=0 and so 2.
            int stepped = step <= 0 ? v : Math.round((v - min) / (float) step) * step + min;
            return Math.max(min, Math.min(max, stepped));
        }
    }

    /**
     * A unique jewel ({@code unique_gear.json} entry with {@code item: the_vault:jewel}).
     * {@code nums} hold the first tier's minimum; {@code flags} and {@code extras} are the on/off and
     * non-numeric lines.
     */
    public record UniqueJewel(String key, String name, SizeRange size,
            Map<String, Double> nums, Set<String> flags, List<String> extras, String lore) {}

    /**
     * Sorted by capacity, then by level, so the order in the JSON is not kept.
     */
    public final List<ToolMaterial> materials = new ArrayList<>();
    /**
     * Type names in first-seen recipe order, or every BaseType name when the recipes list none.
     */
    public final List<String> baseTypes = new ArrayList<>();
    /**
     * One entry per registry item whose item is the_vault:jewel, in registry order.
     */
    public final List<UniqueJewel> uniques = new ArrayList<>();

    /** Craftable generic jewels, by flag. */
    public final Map<String, Craft> crafts = new LinkedHashMap<>();

    /** Problems found while reading the pack. */
    public final List<String> problems = new ArrayList<>();

    /**
     * Set by the first get call; later calls return the same object.
     */
    private static PackConfig cached;

    public static PackConfig get() {
        if (cached == null) {
            cached = load();
        }
        return cached;
    }

    private static PackConfig load() {
        var pc = new PackConfig();
        Path dir = ModPaths.vaultConfigDir();
        pc.loadTools(dir.resolve("recipes/tool_recipes.json"));
        pc.loadUniques(dir.resolve("unique_gear.json"), dir.resolve("gear_modifiers/unique.json"));
        pc.loadCrafts(dir.resolve("recipes/jewel_crafting_recipes.json"));
        // Logs the whole list as a single warning instead of one line per problem.
        if (!pc.problems.isEmpty()) {
            VHToolForge.LOG.warn("Pack config problems: {}", pc.problems);
        }
        return pc;
    }

    private JsonObject read(Path p) {
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            // getAsJsonObject throws IllegalStateException when the root is not an object, which
            // is why that exception is also caught below.
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            // Records the file name and the message, and returns null so that each caller skips
            // its parsing.
            problems.add(p.getFileName() + ": " + e.getMessage());
            return null;
        }
    }

    private void loadTools(Path file) {
        JsonObject root = read(file);
        // Sets drop duplicate names across recipes and keep the order in which they were first
        // seen.
        Set<String> mats = new LinkedHashSet<>();
        Set<String> types = new LinkedHashSet<>();
        if (root != null && root.has("toolRecipes")) {
            for (JsonElement e : root.getAsJsonArray("toolRecipes")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("toolMaterial")) mats.add(o.get("toolMaterial").getAsString());
                if (o.has("toolType")) types.add(o.get("toolType").getAsString());
            }
        }
        for (String m : mats) {
            try {
                materials.add(ToolMaterial.valueOf(m));
            } catch (IllegalArgumentException ex) {
                // A name that the ToolMaterial enum does not have is reported and skipped, and the
                // other names are still used.
                problems.add("unknown tool material " + m);
            }
        }
        if (materials.isEmpty()) {
            // Fallback used when the file is missing or none of its names are valid: every
            // material with a positive capacity.
            for (ToolMaterial m : ToolMaterial.values()) {
                if (m.getCapacity() > 0) {
                    materials.add(m);
                }
            }
        }
        materials.sort(Comparator.comparingInt(ToolMaterial::getCapacity).thenComparingInt(ToolMaterial::getLevel));
        baseTypes.addAll(types.isEmpty()
                ? Arrays.stream(BaseType.values()).map(Enum::name).toList()
                : types);
    }

    private void loadUniques(Path gearFile, Path modifiersFile) {
        parseUniques(read(gearFile), read(modifiersFile));
    }

    /** Join the unique registry to its modifier definitions. */
    void parseUniques(JsonObject gear, JsonObject mods) {
        // Both files are needed, because every unique modifier is resolved through the
        // definitions.
        if (gear == null || mods == null || !gear.has("registry")) return;

        // identifier -> modifier definition
        Map<String, JsonObject> defs = new HashMap<>();
        // Definitions may sit under modifierGroup or directly at the root; only array-valued
        // groups are scanned, and a later entry with the same identifier replaces an earlier one.
        JsonObject groups = mods.has("modifierGroup") ? mods.getAsJsonObject("modifierGroup") : mods;
        for (var g : groups.entrySet()) {
            if (!g.getValue().isJsonArray()) continue;
            for (JsonElement e : g.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("identifier")) defs.put(o.get("identifier").getAsString(), o);
            }
        }

        for (var entry : gear.getAsJsonObject("registry").entrySet()) {
            JsonObject u = entry.getValue().getAsJsonObject();
            // Only registry entries whose item is a jewel are kept; other unique gear is skipped.
            if (!u.has("item") || !"the_vault:jewel".equals(u.get("item").getAsString())) continue;

            String name = u.has("name") ? u.get("name").getAsString() : entry.getKey();
            // Default size window 0..0, used when no jewel_size modifier is found.
            SizeRange size = new SizeRange(0, 0, 1);
            Map<String, Double> nums = new LinkedHashMap<>();
            Set<String> flags = new LinkedHashSet<>();
            List<String> extras = new ArrayList<>();

            JsonObject ids = u.has("modifierIdentifiers") ? u.getAsJsonObject("modifierIdentifiers") : new JsonObject();
            for (var affix : ids.entrySet()) {
                for (JsonElement idEl : affix.getValue().getAsJsonArray()) {
                    JsonObject def = defs.get(idEl.getAsString());
                    // An identifier with no definition is reported and skipped, and the rest of
                    // the jewel is still built.
                    if (def == null) {
                        problems.add(name + ": no modifier " + idEl.getAsString());
                        continue;
                    }
                    String attr = stripNs(def.get("attribute").getAsString());
                    JsonObject value = firstTierValue(def);
                    if (value == null) continue;

                    // The branches are checked in order: jewel_size sets the window (step defaults
                    // to 1, and a later one replaces an earlier one), a flag value counts only
                    // when true, a min/max pair counts only for a known numeric stat, and
                    // everything else becomes a readable line.
                    if ("jewel_size".equals(attr)) {
                        size = new SizeRange(value.get("min").getAsInt(), value.get("max").getAsInt(),
                                value.has("step") ? value.get("step").getAsInt() : 1);
                    } else if (value.has("flag")) {
                        if (value.get("flag").getAsBoolean()) flags.add(attr);
                    } else if (value.has("min") && value.has("max") && Stats.num(attr) != null) {
                        // Only the first tier's minimum is stored, not the range.
                        nums.put(attr, value.get("min").getAsDouble());
                    } else {
                        extras.add(describe(attr, value));
                    }
                }
            }
            String lore = u.has("lore") ? u.get("lore").getAsString() : null;
            uniques.add(new UniqueJewel(entry.getKey(), name, size, nums, flags, extras, lore));
        }
    }

    /**
     * Returns null when there are no tiers, the tier list is empty, or the first tier's value is
     * not an object.
     */
    private static JsonObject firstTierValue(JsonObject def) {
        if (!def.has("tiers")) return null;
        JsonArray tiers = def.getAsJsonArray("tiers");
        if (tiers.isEmpty()) return null;
        JsonElement v = tiers.get(0).getAsJsonObject().get("value");
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : null;
    }

    private static String describe(String attr, JsonObject value) {
        String where = value.has("displayName") ? value.get("displayName").getAsString() : null;
        String base = Stats.name(attr);
        // An ability id replaces the stat name, with underscores turned into spaces, so some_id
        // becomes "Cast some id on loot".
        if (value.has("abilityId")) base = "Cast " + value.get("abilityId").getAsString().replace('_', ' ') + " on loot";
        // A displayName is appended in parentheses, as in "Name (Display)".
        return where == null ? base : base + " (" + where + ")";
    }

    private void loadCrafts(Path file) {
        parseCrafts(read(file), PackConfig::itemName);
    }

    /** {@code itemName} resolves a full item id for display. */
    void parseCrafts(JsonObject root, Function<String, String> itemName) {
        if (root == null || !root.has("jewelCraftingRecipes")) return;
        for (JsonElement e : root.getAsJsonArray("jewelCraftingRecipes")) {
            JsonObject o = e.getAsJsonObject();
            String attr = stripNs(o.get("jewelAttribute").getAsString());
            // Recipes whose attribute is not a known flag stat are skipped, so crafts holds flags
            // only.
            if (Stats.flag(attr) == null) continue; // only flag attributes are listed

            List<String> parts = new ArrayList<>();
            if (o.has("inputs")) {
                for (JsonElement in : o.getAsJsonArray("inputs")) {
                    JsonObject io = in.getAsJsonObject();
                    // Each input becomes "AMOUNT name", and the parts are joined with ", ", for
                    // example "4 <name>, 1 <name>".
                    parts.add(io.get("AMOUNT").getAsInt() + " " + itemName.apply(io.get("ITEM").getAsString()));
                }
            }
            // Keep the first recipe per flag.
            crafts.putIfAbsent(attr, new Craft(o.get("size").getAsInt(), String.join(", ", parts)));
        }
    }

    /**
     * Turns the id into a ResourceLocation and then an Item, and returns that item's text; an id
     * that is not a valid resource location is returned unchanged.
     */
    private static String itemName(String id) {
        try {
            Item item = Registry.f_122827_.m_7745_(new ResourceLocation(id));
            return item.m_41466_().getString();
        } catch (ResourceLocationException e) {
            return id;
        }
    }

    private static String stripNs(String id) {
        // Removes everything up to the first colon only, so "the_vault:jewel_size" gives
        // "jewel_size" and an id without a colon is returned as is.
        int i = id.indexOf(':');
        return i < 0 ? id : id.substring(i + 1);
    }
}
