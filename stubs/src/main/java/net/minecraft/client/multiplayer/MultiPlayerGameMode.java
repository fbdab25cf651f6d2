package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

/**
 * Stand-in for Minecraft's MultiPlayerGameMode: a container click goes to the player's open menu,
 * which here plays the server's part too.
 */
public class MultiPlayerGameMode {

    public void m_171799_(int containerId, int slot, int button, ClickType type, Player player) {
        if (player.containerMenu.f_38840_ == containerId) {
            player.containerMenu.clicked(slot, button, type, player);
        }
    }
}
