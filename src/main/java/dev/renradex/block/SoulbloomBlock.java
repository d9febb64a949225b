/*
 * A flower with one boolean state, AWAKENED, that random ticks drive from the Soul Tide reported
 * by TideManager. While the tide thrives, each random tick on a dormant bloom has a one in three
 * chance to awaken it. Once the tide is over, each random tick on an awakened bloom has a one in
 * twenty chance to put it back to sleep. The public awaken method is the only path that sets
 * AWAKENED to true, and it also plays a sound and spawns motes. On the client, an awakened bloom
 * gives off motes in animateTick.
 */
package dev.renradex.block;

import dev.renradex.registry.SiftParticles;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;
import dev.renradex.world.TideManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A flower that lies dormant until the Soul Tide, when random ticks can awaken it; once the tide has
 * passed it slowly falls dormant again.
 */
public class SoulbloomBlock extends VegetationBlock {
    /**
     * Reuses the vanilla lit property, so this state is saved and read under the name lit.
     */
    public static final BooleanProperty AWAKENED = BlockStateProperties.LIT;
    /**
     * A centred column six pixels wide, rising from the floor to twelve pixels high.
     */
    private static final VoxelShape SHAPE = Block.column(6.0, 0.0, 12.0);

    public SoulbloomBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(AWAKENED, false));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    // Grows on Sift soil as well as on the usual vegetation ground.
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(SiftTags.Blocks.SIFT_SOIL) || super.mayPlaceOn(state, level, pos);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The tide is read once per tick, so both branches below see the same value.
        boolean soulTide = TideManager.isThrive(level);
        if (!state.getValue(AWAKENED)) {
            // During a tide, one random tick in three awakens it.
            if (soulTide && random.nextInt(3) == 0) {
                awaken(level, pos, state);
            }
        } else if (!soulTide && random.nextInt(20) == 0) {
            // The dormant switch skips the sound and particles that awaken adds.
            level.setBlock(pos, state.setValue(AWAKENED, false), Block.UPDATE_ALL);
        }
    }

    /**
     * Returns true only when it turns a dormant Soulbloom awake; it returns false for any other
     * block or a bloom already awake, so callers may pass any state and use the result to count
     * blooms they woke.
     */
    public static boolean awaken(Level level, BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof SoulbloomBlock) || state.getValue(AWAKENED)) {
            return false;
        }
        level.setBlock(pos, state.setValue(AWAKENED, true), Block.UPDATE_ALL);
        // Pitch falls between 0.9 and 1.2, since nextFloat is in [0, 1) and is scaled by 0.3.
        level.playSound(null, pos, SiftSounds.SOULBLOOM_AWAKEN, SoundSource.BLOCKS, 0.6F,
                0.9F + level.getRandom().nextFloat() * 0.3F);
        // Particles go out only from a server level; when called with a client level, only the
        // state change and the sound call run.
        if (level instanceof ServerLevel serverLevel) {
            // Eight motes, spread 0.25 blocks on each axis around a point above the flower's
            // centre, with speed 0.02.
            serverLevel.sendParticles(SiftParticles.SOUL_MOTE, pos.getX() + 0.5, pos.getY() + 0.6, pos.getZ() + 0.5,
                    8, 0.25, 0.25, 0.25, 0.02);
        }
        return true;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // One animate tick in five on an awakened bloom emits a mote, placed in the middle 0.4 of
        // the block on X and Z.
        if (state.getValue(AWAKENED) && random.nextInt(5) == 0) {
            level.addParticle(SiftParticles.SOUL_MOTE, pos.getX() + 0.3 + random.nextDouble() * 0.4,
                    pos.getY() + 0.7, pos.getZ() + 0.3 + random.nextDouble() * 0.4, 0.0, 0.015, 0.0);
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AWAKENED);
    }
}
