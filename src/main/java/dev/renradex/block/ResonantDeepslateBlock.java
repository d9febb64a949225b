package dev.renradex.block;

import dev.renradex.registry.SiftParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * One of eight tuned plates. While resonating it sheds sculk souls and settles back on its next
 * scheduled tick; otherwise it now and then gives off a soul mote.
 */
public class ResonantDeepslateBlock extends Block {
    /**
     * Which of the eight plates this block is; pitchFor maps it onto SCALE.
     */
    public static final IntegerProperty INDEX = IntegerProperty.create("index", 1, 8);
    public static final BooleanProperty RESONATING = BooleanProperty.create("resonating");

    /** The tuned scale (semitone offsets from a root), one per face. */
    private static final int[] SCALE = {0, 2, 4, 5, 7, 9, 11, 12};

    public ResonantDeepslateBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(INDEX, 1).setValue(RESONATING, false));
    }

    /** The playback pitch for a plate face (faces 1-8), centered six semitones above the root. */
    public static float pitchFor(int index) {
        // Out-of-range faces are clamped to 1..8. Example: face 1 gives 2^(-6/12) ≈ 0.707, face 8
        // gives 2^(6/12) ≈ 1.414, so the scale spans one octave around pitch 1.0.
        return (float) Math.pow(2.0, (SCALE[Math.clamp(index - 1, 0, 7)] - 6) / 12.0);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Only a resonating plate is reset, so a stray scheduled tick on an idle plate writes
        // nothing; UPDATE_ALL updates neighbours and syncs clients.
        if (state.getValue(RESONATING)) {
            level.setBlock(pos, state.setValue(RESONATING, false), Block.UPDATE_ALL);
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Resonating plates shed two sculk souls every animation tick; idle plates show a mote on
        // about one tick in 40.
        if (state.getValue(RESONATING)) {
            for (int i = 0; i < 2; i++) {
                level.addParticle(ParticleTypes.SCULK_SOUL, pos.getX() + random.nextDouble(), pos.getY() + 1.1,
                        pos.getZ() + random.nextDouble(), 0.0, 0.05, 0.0);
            }
        } else if (random.nextInt(40) == 0) {
            level.addParticle(SiftParticles.SOUL_MOTE, pos.getX() + random.nextDouble(), pos.getY() + 1.05,
                    pos.getZ() + random.nextDouble(), 0.0, 0.02, 0.0);
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(INDEX, RESONATING);
    }
}
