package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's client singleton: the world joined, the player, the open screen. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    public Level f_91073_;
    public Player f_91074_;
    public Screen f_91080_;

    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private ServerData currentServer;
    private MinecraftServer singleplayerServer;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Enters a world: a single-player one when server is given, else the server at serverData. */
    public void join(MinecraftServer server, ServerData serverData) {
        m_91152_(null);
        singleplayerServer = server;
        currentServer = serverData;
        f_91073_ = new Level();
        f_91074_ = new Player();
    }

    public ServerData m_91089_() {
        return currentServer;
    }

    public MinecraftServer m_91092_() {
        return singleplayerServer;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public Window m_91268_() {
        return window;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /**
     * Setting null here only clears the screen, whereas Minecraft opens the title screen when no
     * world is loaded, or the death screen when the player is dead.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, Window.GUI_WIDTH, Window.GUI_HEIGHT);
    }
}
