// Stand-in for Minecraft: net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer, as far as the mod calls it.
package net.minecraft.world.level.block.sounds;

public final class AmbientLeavesBlockSoundPlayer {
    private static final AmbientLeavesBlockSoundPlayer NONE = new AmbientLeavesBlockSoundPlayer();

    private AmbientLeavesBlockSoundPlayer() {
    }

    public static AmbientLeavesBlockSoundPlayer noAmbientSound() {
        return NONE;
    }
}
