// Stand-in for Minecraft: net.minecraft.sounds.SoundEvents, as far as the mod calls it.
package net.minecraft.sounds;

public class SoundEvents {

}
