package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundEvents: the UI button click. */
public class SoundEvents {
    public static final SoundEvent f_12490_ = new SoundEvent("ui.button.click");
}
