/*
 * Tests how PackConfig reads pack data. parseUniques joins unique entries to their modifier
 * groups, and parseCrafts keeps one recipe per flag. With no pack copied, get() falls back to the
 * built-in materials and base types. SizeRange.clamp snaps a size to the range's step.
 */
package dev.syrelin.vhtoolforge.pack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.syrelin.vhtoolforge.InClient;
import dev.syrelin.vhtoolforge.model.Craft;

import iskallia.vault.item.tool.ToolMaterial;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Reading the pack's uniques, crafts and tool list. */
class PackConfigTest extends InClient {

    private static JsonObject json(String s) {
        // The JSON is written with single quotes for readability and switched to double quotes
        // before parsing.
        return JsonParser.parseString(s.replace('\'', '"')).getAsJsonObject();
    }

    @Test
    void uniquesJoinTheRegistryToTheirModifierDefinitions() {
        PackConfig pc = new PackConfig();
        // keen is a jewel and is kept, while blade is a sword. In its prefix list s, r, f and x
        // point to entries in group g, and gone matches no entry.
        pc.parseUniques(json("{'registry':{"
                        + "'the_vault:keen':{'item':'the_vault:jewel','name':'Keen','modifierIdentifiers':{'prefix':['s','r','f','x','gone']}},"
                        + "'the_vault:blade':{'item':'the_vault:sword','modifierIdentifiers':{'prefix':['s']}}}}"),
                json("{'modifierGroup':{'g':["
                        + "{'identifier':'s','attribute':'the_vault:jewel_size','tiers':[{'value':{'min':4,'max':10,'step':2}}]},"
                        + "{'identifier':'r','attribute':'the_vault:reach','tiers':[{'value':{'min':0.5,'max':1.0}},{'value':{'min':2,'max':3}}]},"
                        + "{'identifier':'f','attribute':'the_vault:smelting','tiers':[{'value':{'flag':true}}]},"
                        + "{'identifier':'x','attribute':'the_vault:ability','tiers':[{'value':{'abilityId':'frost_nova','displayName':'on break'}}]}"
                        + "]}}"));
        // Only the jewel entry becomes a unique.
        assertEquals(1, pc.uniques.size());
        PackConfig.UniqueJewel u = pc.uniques.get(0);
        assertEquals("the_vault:keen", u.key());
        // The jewel_size modifier becomes the size range min 4, max 10, step 2.
        assertEquals(new PackConfig.SizeRange(4, 10, 2), u.size());
        // Reach becomes 0.5, the minimum of its first tier.
        assertEquals(Map.of("reach", 0.5), u.nums());
        assertEquals(Set.of("smelting"), u.flags());
        // The ability id's underscore becomes a space, and the display name goes in brackets.
        assertEquals(List.of("Cast frost nova on loot (on break)"), u.extras());
        // The missing modifier is reported under the unique's name.
        assertEquals(List.of("Keen: no modifier gone"), pc.problems);
    }

    @Test
    void craftsKeepTheFirstRecipeOfEachFlagAndSkipOtherStats() {
        PackConfig pc = new PackConfig();
        pc.parseCrafts(json("{'jewelCraftingRecipes':["
                + "{'jewelAttribute':'the_vault:smelting','size':10,'inputs':[{'ITEM':'a:x','AMOUNT':3},{'ITEM':'a:y','AMOUNT':1}]},"
                + "{'jewelAttribute':'the_vault:smelting','size':4,'inputs':[]},"
                + "{'jewelAttribute':'the_vault:mining_speed','size':5,'inputs':[]}]}"), id -> id.toUpperCase());
        // The first smelting recipe is kept with its size 10 and its inputs written as "amount ID"
        // through the given mapper. The size-4 smelting recipe and the mining_speed recipe are
        // left out.
        assertEquals(Map.of("smelting", new Craft(10, "3 A:X, 1 A:Y")), pc.crafts);
    }

    @Test
    void withoutToolRecipesEveryMaterialWithCapacityAndEveryBaseTypeIsOffered() {
        // No pack is copied in this class, so these are the defaults.
        PackConfig pc = PackConfig.get();
        assertEquals(List.of(ToolMaterial.CHROMATIC_IRON_INGOT, ToolMaterial.ECHOING_INGOT, ToolMaterial.STARLIGHT_INGOT),
                pc.materials);
        assertEquals(List.of("PICK", "AXE", "SHOVEL", "HAMMER", "SICKLE"), pc.baseTypes);
        assertTrue(pc.uniques.isEmpty() && pc.crafts.isEmpty());
    }

    @Test
    void sizeClampSnapsToTheStepFromTheMinimumThenClamps() {
        PackConfig.SizeRange r = new PackConfig.SizeRange(1, 10, 3);
        // Sizes from min 1 in steps of 3 are 1, 4, 7, 10, so 5 snaps to 4. 100 clamps to 10 and -3
        // clamps to 1.
        assertEquals(4, r.clamp(5));
        assertEquals(10, r.clamp(100));
        assertEquals(1, r.clamp(-3));
        // Step 0 means no snapping, so 6 stays 6.
        assertEquals(6, new PackConfig.SizeRange(1, 10, 0).clamp(6));
    }
}
