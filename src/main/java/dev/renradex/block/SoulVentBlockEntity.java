package dev.renradex.block;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftParticles;
import dev.renradex.world.SoulVentLift;
import dev.renradex.world.TideManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A Soul Vent's client-side state: the cached top of the lift column rising above it, measured by
 * {@code SoulVentLift} and remeasured every 200 ticks.
 */
public class SoulVentBlockEntity extends BlockEntity {
    /**
     * MIN_VALUE marks "never measured", which forces a measurement on the first thriving tick.
     */
    private int columnTop = Integer.MIN_VALUE;
    private int remeasure;

    public SoulVentBlockEntity(BlockPos pos, BlockState state) {
        super(SiftBlocks.SOUL_VENT_ENTITY, pos, state);
    }

    /** While the Soul Tide thrives, Soul Motes rise along the column and souls boil out of the mouth. */
    public static void clientTick(Level level, BlockPos pos, BlockState state, SoulVentBlockEntity vent) {
        // Outside a thriving tide the countdown is frozen too, so the cached top may be stale when
        // the tide returns until it expires.
        if (!TideManager.isThrive(level)) {
            return;
        }
        // Counts down once per client tick; after 200 ticks the column is measured again.
        if (--vent.remeasure <= 0 || vent.columnTop == Integer.MIN_VALUE) {
            vent.columnTop = SoulVentLift.columnTop(level, pos);
            vent.remeasure = 200;
        }
        RandomSource random = level.getRandom();
        // If the measured top is at or below the vent this is zero or negative, so motes appear at
        // the mouth or below it rather than up a column.
        double height = vent.columnTop - pos.getY();
        for (int i = 0; i < 3; i++) {
            double h = random.nextDouble() * height;
            // Spread of ±0.9 blocks around the centre, about a two-block-wide column.
            level.addAlwaysVisibleParticle(SiftParticles.SOUL_MOTE, pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 1.8,
                    pos.getY() + 1.0 + h, pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 1.8,
                    0.0, 0.15, 0.0);
        }
        if (random.nextInt(2) == 0) {
            level.addParticle(ParticleTypes.SOUL, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5,
                    0.0, 0.3, 0.0);
        }
    }
}
