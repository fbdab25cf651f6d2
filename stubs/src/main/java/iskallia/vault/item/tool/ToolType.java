package iskallia.vault.item.tool;

import iskallia.vault.gear.attribute.VaultGearAttribute;
import iskallia.vault.init.ModGearAttributes;

import java.util.List;

/** Stand-in for the_vault's ToolType: a tool's shape, given by the shape attributes it carries. */
public enum ToolType {
    PICK(ModGearAttributes.PICKING),
    AXE(ModGearAttributes.AXING),
    SHOVEL(ModGearAttributes.SHOVELLING),
    HAMMER(ModGearAttributes.HAMMERING),
    SICKLE(ModGearAttributes.REAPING);

    private final List<VaultGearAttribute<Boolean>> attributes;

    @SafeVarargs
    ToolType(VaultGearAttribute<Boolean>... attributes) {
        this.attributes = List.of(attributes);
    }

    public List<VaultGearAttribute<Boolean>> getAttributes() {
        return attributes;
    }
}
