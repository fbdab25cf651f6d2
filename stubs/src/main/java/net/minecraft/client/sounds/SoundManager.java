package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** Stand-in for Minecraft's SoundManager: the stand-in client has no audio device, so nothing plays. */
public class SoundManager {

    public void m_120367_(SimpleSoundInstance sound) {
    }
}
