// Stand-in for Minecraft: net.minecraft.sounds.Music, as far as the mod calls it.
package net.minecraft.sounds;

public class Music {

}
