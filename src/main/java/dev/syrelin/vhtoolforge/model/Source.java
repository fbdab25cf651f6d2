package dev.syrelin.vhtoolforge.model;

import net.minecraft.client.resources.language.I18n;

/** A storage the builder may pull ingredients from. */
public final class Source {

    public enum Kind {
        AE2, RS, CONTAINER
    }

    public String key;
    public Kind kind;
    public String label;
    public String dimension;

    /** Null for a wireless source, which has no block position. */
    public Integer x, y, z;

    public long scannedAt;
    public boolean enabled = true;

    public String kindName() {
        // Exhaustive switch over Kind, so a new kind fails to compile until it gets a label here.
        return switch (kind) {
            case AE2 -> I18n.m_118938_("gui.vhtoolforge.source.kind_ae2");
            case RS -> I18n.m_118938_("gui.vhtoolforge.source.kind_rs");
            case CONTAINER -> I18n.m_118938_("gui.vhtoolforge.source.kind_container");
        };
    }

    /** The position, or "wireless" when there is none. */
    public String where() {
        // Only x is checked; a wireless source has x, y and z all null.
        if (x == null) return I18n.m_118938_("gui.vhtoolforge.source.wireless");
        return x + ", " + y + ", " + z;
    }
}
