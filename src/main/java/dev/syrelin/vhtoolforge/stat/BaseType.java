/*
 * Maps each tool base type to the flag id it implies, and resolves a stored constant name back to
 * its type.
 */
package dev.syrelin.vhtoolforge.stat;

/** The tool's base type. Each carries the implied flag (picking/axing/...). */
public enum BaseType {
    PICK("picking"), AXE("axing"), SHOVEL("shovelling"), HAMMER("hammering"), SICKLE("reaping");

    private final String flagId;

    BaseType(String flagId) {
        this.flagId = flagId;
    }

    public String flagId() {
        return flagId;
    }

    public boolean isHammer() {
        return this == HAMMER;
    }

    public static BaseType fromId(String id) {
        for (BaseType t : values()) {
            if (t.name().equals(id)) return t;
        }
        // Any unmatched id, including null or a lower-case name, falls back to PICK instead of
        // failing.
        return PICK;
    }
}
