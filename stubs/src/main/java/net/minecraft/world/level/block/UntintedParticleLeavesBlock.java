// Stand-in for Minecraft: net.minecraft.world.level.block.UntintedParticleLeavesBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class UntintedParticleLeavesBlock extends LeavesBlock {
    public UntintedParticleLeavesBlock(float leafParticleChance, ParticleOptions leafParticle,
                                       AmbientLeavesBlockSoundPlayer ambientSound, BlockBehaviour.Properties properties) {
        super(leafParticleChance, properties);
    }
}
