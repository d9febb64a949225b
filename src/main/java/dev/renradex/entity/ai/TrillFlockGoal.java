package dev.renradex.entity.ai;

import dev.renradex.entity.TrillEntity;
import dev.renradex.world.TideManager;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Soul-Trills wander as a loose flock: each flies toward a drift point near the flock's centre and picks a
 * fresh one once it has reached the last or its timer runs out. During a Thrive tide they hover higher.
 */
public class TrillFlockGoal extends Goal {
    private final TrillEntity trill;
    private int cooldown;
    @Nullable private Vec3 target;

    public TrillFlockGoal(TrillEntity trill) {
        this.trill = trill;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Never stops, so the flags stay held; other goals only run when they can take MOVE over
        // it.
        return true; // a constant wander
    }

    @Override
    public void tick() {
        // Keep flying toward the current drift point until it's reached or the timer runs out.
        if (--this.cooldown > 0 && this.target != null
            && this.trill.position().distanceToSqr(this.target) > 2.0D) {
            this.trill.getMoveControl().setWantedPosition(this.target.x, this.target.y, this.target.z, 1.0D);
            return;
        }
        RandomSource rand = this.trill.getRandom();
        this.cooldown = 60 + rand.nextInt(80);

        // Aim at a point around the flock centroid so the swarm drifts together; a loner picks a point
        // around itself.
        Vec3 centre = this.trill.position();
        List<TrillEntity> flock = this.trill.level().getEntitiesOfClass(
            TrillEntity.class, this.trill.getBoundingBox().inflate(14.0D));
        if (flock.size() > 1) {
            Vec3 sum = Vec3.ZERO;
            for (TrillEntity t : flock) {
                sum = sum.add(t.position());
            }
            centre = sum.scale(1.0D / flock.size());
        }
        // Picks a point up to 8 blocks each way from the centre.
        double x = centre.x + (rand.nextDouble() - 0.5D) * 16.0D;
        double z = centre.z + (rand.nextDouble() - 0.5D) * 16.0D;

        boolean thriving = this.trill.level() instanceof ServerLevel level && TideManager.isThrive(level);

        // Hover at a random height above the ground under the drift point, higher during a Thrive tide.
        int bx = (int) Math.floor(x);
        int bz = (int) Math.floor(z);
        // Skips unloaded chunks and keeps the old target; the cooldown is already reset, so the
        // next retry comes later.
        if (!this.trill.level().hasChunkAt(bx, bz)) {
            return;
        }
        int ground = this.trill.level().getHeight(Heightmap.Types.MOTION_BLOCKING, bx, bz);
        double minHeight = thriving ? 10.0D : 4.0D;
        double maxHeight = thriving ? 22.0D : 12.0D;
        // For example, ground at 64 in normal tides gives a height from 68 up to 76.
        double y = ground + minHeight + rand.nextDouble() * (maxHeight - minHeight);
        this.target = new Vec3(x, y, z);
        this.trill.getMoveControl().setWantedPosition(x, y, z, 1.0D);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
