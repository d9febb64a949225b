package dev.renradex.entity.ai;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftTags;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Grazing: the mob stops on Sift grass or Sift-Soil, plays a grazing animation ({@link #GRAZE_EVENT}) and
 * near the end of it eats, optionally destroying the grass, and gets {@link Mob#ate() fed}.
 */
public class SiftGrazeGoal extends Goal {
    /** {@code entityEvent} id broadcast to clients to start the eating animation. */
    public static final byte GRAZE_EVENT = 10;
    /** Ticks a graze lasts; the mob is fed shortly before the end. */
    public static final int GRAZE_TICKS = 40;

    /** Tidegrass or Blushgrass. */
    private static boolean isGrass(BlockState state) {
        // Checks the block the mob stands in, since grass blocks take up the mob's own space.
        return state.is(SiftBlocks.TIDEGRASS) || state.is(SiftBlocks.BLUSHGRASS);
    }
    private final Mob mob;
    /** Whether grazing destroys the grass (subject to mob griefing). */
    private final boolean eatsGrass;
    /** Random-start chance (1-in-N); babies always use 50. */
    private final int chance;
    /** Ticks left in the current graze; &gt; 0 means we're working at the spot. */
    private int ticks;

    public SiftGrazeGoal(Mob mob, boolean eatsGrass, int chance) {
        this.mob = mob;
        this.eatsGrass = eatsGrass;
        this.chance = chance;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Babies roll 1-in-50 no matter what chance was given.
        if (!this.mob.onGround() || this.mob.getRandom().nextInt(this.adjustedTickDelay(this.mob.isBaby() ? 50 : this.chance)) != 0) {
            return false;
        }
        // Start grazing whenever there's a snack at hand: grass where it stands, or Sift-Soil underfoot.
        BlockPos pos = this.mob.blockPosition();
        return isGrass(this.mob.level().getBlockState(pos))
            || this.mob.level().getBlockState(pos.below()).is(SiftTags.Blocks.SIFT_SOIL);
    }

    @Override
    public void start() {
        // The graze ends only when the counter runs out; nothing else ends it early.
        this.ticks = this.adjustedTickDelay(GRAZE_TICKS);
        // Tell clients to play the grazing animation.
        this.mob.level().broadcastEntityEvent(this.mob, GRAZE_EVENT);
        this.mob.getNavigation().stop();
    }

    @Override
    public void stop() {
        this.ticks = 0;
    }

    @Override
    public boolean canContinueToUse() {
        return this.ticks > 0;
    }

    @Override
    public void tick() {
        // Clamped at zero so it never goes negative.
        this.ticks = Math.max(0, this.ticks - 1);
        // Near the end of the graze, take the bite: strip the grass if allowed and feed the mob.
        if (this.ticks == this.adjustedTickDelay(GRAZE_TICKS - 36) && this.mob.level() instanceof ServerLevel level) {
            BlockPos pos = this.mob.blockPosition();
            if (isGrass(level.getBlockState(pos))) {
                // Grass is only removed when both this goal allows it and the mob-griefing rule is
                // on, but the mob is fed either way.
                if (this.eatsGrass && level.getGameRules().get(GameRules.MOB_GRIEFING)) {
                    level.destroyBlock(pos, false);
                }
                this.mob.ate();
            } else if (level.getBlockState(pos.below()).is(SiftTags.Blocks.SIFT_SOIL)) {
                this.mob.ate();
            }
        }
    }
}
