/*
 * An idle Sifter standing on diggable ground now and then digs in place. canUse spends a cooldown
 * first, then needs no target, ground contact, a one-in-80 roll and a diggable block below. While
 * digging, every tenth tick sends ground-coloured particles and a dig sound from the server. stop
 * clears the digging flag and sets a long cooldown. Only a dig whose timer ran out gets a
 * one-in-three chance at the digging loot table.
 */
package dev.renradex.entity.ai;

import dev.renradex.entity.SifterEntity;
import dev.renradex.registry.SiftLootTables;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Every so often an idle Sifter digs at diggable ground beneath it, kicking up particles and digging sounds.
 * A dig that runs its full length may turn up loot from the Sifter digging table.
 */
public class SifterDigGoal extends Goal {
    /**
     * A dig lasts 70 ticks, which gives seven particle-and-sound bursts.
     */
    private static final int DIG_TIME = 7 * 10;

    private final SifterEntity sifter;
    private int timer;
    /**
     * This counts canUse calls, not game ticks; the first dig cannot happen before 200 calls.
     */
    private int cooldown = 200;

    public SifterDigGoal(SifterEntity sifter) {
        this.sifter = sifter;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Each call spends one step of the cooldown and fails, so the roll is never tried during
        // the cooldown.
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        // The block lookup comes last so that it runs only after the cheaper checks and the roll
        // pass.
        return this.sifter.getTarget() == null
            && this.sifter.onGround()
            && this.sifter.getRandom().nextInt(80) == 0
            && this.sifter.level().getBlockState(this.sifter.blockPosition().below()).is(SiftTags.Blocks.SIFTER_DIGGABLE);
    }

    @Override
    public void start() {
        this.timer = DIG_TIME;
        this.sifter.setDigging(true);
        this.sifter.getNavigation().stop();
    }

    @Override
    public boolean canContinueToUse() {
        // Getting a target ends the dig early with timer still above 0, which blocks the loot roll
        // in stop.
        return this.timer > 0 && this.sifter.getTarget() == null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        // Decrementing first makes the %10 check hit at 60, 50, ... 0: seven times out of 70.
        this.timer--;
        BlockPos below = this.sifter.blockPosition().below();
        // The look point is the top face of the block below, so the head points down at the spot
        // being dug.
        this.sifter.getLookControl().setLookAt(below.getX() + 0.5D, below.getY() + 1.0D, below.getZ() + 0.5D);

        if (this.sifter.level() instanceof ServerLevel level && this.timer % 10 == 0) {
            BlockState ground = level.getBlockState(below);
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ground),
                this.sifter.getX(), this.sifter.getY() + 0.1D, this.sifter.getZ(),
                6, 0.3D, 0.05D, 0.3D, 0.0D);
            // Pitch varies between 0.9 and 1.1 so repeated digs sound different.
            level.playSound(null, this.sifter.blockPosition(), SiftSounds.SIFTER_DIG, this.sifter.getSoundSource(),
                0.7F, 0.9F + this.sifter.getRandom().nextFloat() * 0.2F);
        }
    }

    @Override
    public void stop() {
        this.sifter.setDigging(false);
        // The next dig waits 1200 to 2399 canUse calls.
        this.cooldown = 1200 + this.sifter.getRandom().nextInt(1200);

        // timer <= 0 tells a finished dig from one cut short by a target. Only finished digs roll,
        // with a 1-in-3 chance.
        if (this.timer <= 0 && this.sifter.level() instanceof ServerLevel level && this.sifter.getRandom().nextInt(3) == 0) {
            this.sifter.dropFromGiftLootTable(level, SiftLootTables.SIFTER_DIGGING, this.sifter::spawnAtLocation);
        }
    }
}
