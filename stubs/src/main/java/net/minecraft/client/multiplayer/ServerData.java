package net.minecraft.client.multiplayer;

/** Stand-in for Minecraft's ServerData: the address of the server joined. */
public class ServerData {
    public final String f_105363_;

    public ServerData(String address) {
        this.f_105363_ = address;
    }
}
