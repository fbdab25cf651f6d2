package iskallia.vault.item.tool;

import java.util.Locale;

/** Stand-in for the_vault's ToolMaterial: what a tool is forged from, with its jewel capacity and level. */
public enum ToolMaterial {
    COPPER_INGOT(0, 0),
    CHROMATIC_IRON_INGOT(30, 0),
    ECHOING_INGOT(50, 30),
    STARLIGHT_INGOT(70, 60);

    private final int capacity;
    private final int level;

    ToolMaterial(int capacity, int level) {
        this.capacity = capacity;
        this.level = level;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getLevel() {
        return level;
    }

    /** The material item's path in the the_vault namespace. */
    public String getId() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The lang key of the material's name. */
    public String getDescription() {
        return "the_vault.tool_material." + getId();
    }
}
