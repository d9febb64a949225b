// Stand-in for Minecraft: net.minecraft.sounds.SoundEvent, as far as the mod calls it.
package net.minecraft.sounds;

public class SoundEvent {

}
