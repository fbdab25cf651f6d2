package appeng.menu.me.common;

import java.util.Collection;

/** Stand-in for AE2's IClientRepo: the entries the client knows of the network. */
public interface IClientRepo {
    Collection<GridInventoryEntry> getAllEntries();
}
