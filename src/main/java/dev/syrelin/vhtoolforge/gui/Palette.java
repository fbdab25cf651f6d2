/*
 * Shared ARGB colour constants for the GUI classes, with the top byte as alpha. Most values are
 * fully opaque (0xFF), while the SHADE_ values are semi-transparent overlays meant to darken
 * whatever is drawn below them.
 */
package dev.syrelin.vhtoolforge.gui;

final class Palette {
    // panels and surfaces
    static final int PANEL = 0xFFC6C6C6;
    /**
     * Same value as WHITE; both names exist so panel code and text code can be recoloured on their
     * own.
     */
    static final int PANEL_HI = 0xFFFFFFFF;
    static final int PANEL_LO = 0xFF555555;
    /**
     * Same value as BLACK.
     */
    static final int EDGE = 0xFF000000;
    static final int TITLE = 0xFF404040;
    static final int SLOT = 0xFF8B8B8B;
    static final int SLOT_DARK = 0xFF373737;
    static final int INSET = 0xFF2B2B2B;
    static final int ROW = 0xFF333333;
    static final int ROW_HOVER = 0xFF3D3D3D;
    static final int TILE = 0xFF1E1E1E;

    // text
    static final int TEXT = 0xFFE0E0E0;
    static final int DIM = 0xFF9A9A9A;

    // status
    static final int GOOD = 0xFF55FF55;
    static final int PART = 0xFFFFAA00;
    static final int BAD = 0xFFFF5555;
    static final int UNIQUE = 0xFFFF9A1F;
    static final int CRAFT = 0xFFFFD84A;

    static final int WHITE = 0xFFFFFFFF;
    static final int BLACK = 0xFF000000;
    /**
     * Same colour as CRAFT; PriorityDropdown uses it to mark the rank a stat already holds.
     */
    static final int GOLD = 0xFFFFD84A;
    /**
     * Alpha 0x55 is about a third opaque, a light darkening; SHADE_HEAVY (0x99) is about 60% and
     * SHADE_COLLECTED (0x88) about 53%.
     */
    static final int SHADE_LIGHT = 0x55000000;
    static final int SHADE_HEAVY = 0x99000000;
    /**
     * PlanTab fills a collected jewel's slot with this before drawing the green check.
     */
    static final int SHADE_COLLECTED = 0x88000000;
    static final int HINT_LOCKED = 0xFF8A5A00;
    static final int HINT_LIVE = 0xFF5C5C5C;
    static final int TAB_IDLE = 0xFF3A3A3A;
    static final int CAPACITY_FILL = 0xFFE09A2A;
    /**
     * Outline of the TILE cards in PlanTab and of backpack rows that are not selected.
     */
    static final int CARD_EDGE = 0xFF444444;
    static final int TILE_ON = 0xFF2A2A2A;
    static final int TRACK = 0xFF151515;
    static final int NOTE = 0xFF7A7A7A;
    static final int DISABLED = 0xFF555555;
    static final int RESULT_IDLE = 0xFF666666;
    static final int FLAG_OFF = 0xFF8A8A8A;
    static final int FOOTNOTE = 0xFF6E6E6E;
    static final int HOVER_HINT = 0xFF6A6A6A;
    static final int SIZE_FIXED = 0xFFDDDDDD;
    static final int UNIQUE_OFF = 0xFF8A6A40;
    static final int RANK_EDGE_SET = 0xFF8A7420;
    /**
     * The DROPDOWN_ colours are used by PriorityDropdown's panel, edge and hovered row.
     */
    static final int DROPDOWN_BG = 0xFF101010;
    static final int DROPDOWN_EDGE = 0xFFAAAAAA;
    static final int DROPDOWN_HOVER = 0xFF3A3A6A;
    static final int BACKPACK_SELECTED = 0xFF2F3A2F;
    static final int SCROLL_THUMB = 0xFF8A8A8A;
    static final int BUTTON = 0xFF6F6F6F;
    static final int BUTTON_HOVER = 0xFF7E88B8;
    static final int BUTTON_SHADE = 0xFF4A4A4A;
    static final int BUTTON_SHADE_HOVER = 0xFF4A5280;
    static final int SLOT_SELECTED = 0xFFE8E8E8;
    static final int CHECK_EDGE = 0xFFA0A0A0;
    static final int CHECK_ON = 0xFF55AA55;

    private Palette() {
    }
}
