package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** Stand-in for Minecraft's SimpleSoundInstance: a sound to play at a pitch. */
public record SimpleSoundInstance(SoundEvent sound, float pitch) {

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}
