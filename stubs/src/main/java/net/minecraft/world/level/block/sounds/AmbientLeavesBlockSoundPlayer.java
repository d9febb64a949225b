// Stand-in for Minecraft: net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer, as far as the mod calls it.
package net.minecraft.world.level.block.sounds;

/** Which ambient sound a leaves block plays; the mod only asks for none. */
public final class AmbientLeavesBlockSoundPlayer {
    private static final AmbientLeavesBlockSoundPlayer NONE = new AmbientLeavesBlockSoundPlayer();

    private AmbientLeavesBlockSoundPlayer() {
    }

    public static AmbientLeavesBlockSoundPlayer noAmbientSound() {
        return NONE;
    }
}
