// Stand-in for Minecraft: net.minecraft.world.level.block.UntintedParticleLeavesBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class UntintedParticleLeavesBlock extends LeavesBlock {
    private final float leafParticleChance;
    private final ParticleOptions leafParticle;

    public UntintedParticleLeavesBlock(float leafParticleChance, ParticleOptions leafParticle,
                                       AmbientLeavesBlockSoundPlayer ambientSound, BlockBehaviour.Properties properties) {
        super(leafParticleChance, properties);
        this.leafParticleChance = leafParticleChance;
        this.leafParticle = leafParticle;
    }

    /**
     * No rain drip particles are made here, unlike the game's leaves.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Now and then a leaf drops from just under the block, unless a full face below holds it.
        BlockPos below = pos.below();
        if (random.nextFloat() < this.leafParticleChance && !level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) {
            level.addParticle(this.leafParticle, pos.getX() + random.nextDouble(), pos.getY() - 0.05,
                    pos.getZ() + random.nextDouble(), 0.0, 0.0, 0.0);
        }
    }
}
