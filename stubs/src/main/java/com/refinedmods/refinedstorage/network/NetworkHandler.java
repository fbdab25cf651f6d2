package com.refinedmods.refinedstorage.network;

import com.refinedmods.refinedstorage.container.GridContainerMenu;
import com.refinedmods.refinedstorage.network.grid.GridItemInsertHeldMessage;
import com.refinedmods.refinedstorage.network.grid.GridItemPullMessage;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Refined Storage's NetworkHandler: a grid message is handled at once on the player's open grid. */
public class NetworkHandler {

    public void sendToServer(Object message) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || !(player.containerMenu instanceof GridContainerMenu grid)) return;
        if (message instanceof GridItemPullMessage pull) grid.pull(pull.id(), pull.flags());
        if (message instanceof GridItemInsertHeldMessage insert) grid.insertHeld(insert.single());
    }
}
