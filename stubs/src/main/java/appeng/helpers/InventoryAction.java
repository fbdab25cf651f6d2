package appeng.helpers;

/** Stand-in for AE2's InventoryAction: a click in the terminal's item grid. */
public enum InventoryAction {
    PICKUP_OR_SET_DOWN
}
