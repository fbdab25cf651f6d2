package appeng.menu.me.common;

import appeng.api.stacks.AEKey;

/** Stand-in for AE2's GridInventoryEntry: one entry the terminal shows, with its serial and stored amount. */
public class GridInventoryEntry {
    private final long serial;
    private final AEKey what;
    private final long storedAmount;

    public GridInventoryEntry(long serial, AEKey what, long storedAmount) {
        this.serial = serial;
        this.what = what;
        this.storedAmount = storedAmount;
    }

    public long getSerial() {
        return serial;
    }

    public AEKey getWhat() {
        return what;
    }

    public long getStoredAmount() {
        return storedAmount;
    }
}
