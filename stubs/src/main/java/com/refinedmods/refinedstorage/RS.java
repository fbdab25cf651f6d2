package com.refinedmods.refinedstorage;

import com.refinedmods.refinedstorage.network.NetworkHandler;

/** Stand-in for Refined Storage's RS: its network channel to the server. */
public class RS {
    public static final NetworkHandler NETWORK_HANDLER = new NetworkHandler();
}
