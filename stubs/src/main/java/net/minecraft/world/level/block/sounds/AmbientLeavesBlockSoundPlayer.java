// Stand-in for Minecraft: net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer, as far as the mod calls it.
package net.minecraft.world.level.block.sounds;

public class AmbientLeavesBlockSoundPlayer {

}
