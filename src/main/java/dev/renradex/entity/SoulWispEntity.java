package dev.renradex.entity;

import dev.renradex.block.SoulbloomBlock;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftParticles;
import dev.renradex.registry.SiftSounds;
import dev.renradex.util.SiftAdvancements;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Soul wisp — a dim drifting mote of light. It wanders for a while and then fades away, unless it is captured
 * with a glass bottle into a Bottled soul. A wisp near a dormant Soulbloom instead <em>drifts into it</em>,
 * waking the bloom and fading away.
 */
public class SoulWispEntity extends Entity {
    /**
     * Synced so clients can drive the fade in getVisibility and stop emitting particles; 0 means
     * solid, and any positive value counts the ticks spent fading.
     */
    private static final EntityDataAccessor<Integer> DATA_FADE = SynchedEntityData.defineId(SoulWispEntity.class, EntityDataSerializers.INT);
    /** Ticks the wisp takes to fade in after spawning, and to fade out once fading. */
    private static final int FADE_TIME = 20;

    private int life;
    private int maxLife;
    private double heading;

    /** Dormant Soulbloom this wisp is drifting toward, or null. */
    private @Nullable BlockPos bloomTarget;

    public SoulWispEntity(EntityType<? extends SoulWispEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        // Lifetime is 2400 to 4799 ticks. A loaded wisp with no saved MaxLife gets 3600 instead,
        // in readAdditionalSaveData.
        this.maxLife = 2400 + this.random.nextInt(2400);
        this.heading = this.random.nextDouble() * Math.PI * 2.0;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_FADE, 0);
    }

    /** Ticks since this wisp started fading (0 if still solid). */
    public int getFade() {
        return this.entityData.get(DATA_FADE);
    }

    /** Render opacity: rises from 0 to 1 as the wisp appears, and drops back to 0 while it fades. */
    public float getVisibility(float partialTicks) {
        float fade = this.getFade();
        // Fade-in ramps over the first FADE_TIME ticks. For example, at tickCount 10 the base is
        // 10/20 = 0.5.
        float base = Mth.clamp((this.tickCount + partialTicks) / FADE_TIME, 0.0F, 1.0F);
        if (fade <= 0) {
            return base;
        }
        // Fade-out is multiplied by the fade-in, so a wisp that starts fading while still
        // appearing never jumps to full opacity. At fade 10 with base 1 the opacity is 0.5.
        return Mth.clamp(1.0F - (fade + partialTicks) / FADE_TIME, 0.0F, 1.0F) * base;
    }

    /** Starts the fade-out, unless the wisp is already fading. */
    public void startFading() {
        // Writing 1 only from 0 keeps a second call from restarting a fade that is already
        // running.
        if (this.getFade() == 0) {
            this.entityData.set(DATA_FADE, 1);
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Clients only emit particles; all life, movement and fading is decided on the server and
        // reaches them through DATA_FADE.
        if (this.level().isClientSide()) {
            if (this.tickCount % 3 == 0 && this.getFade() == 0) {
                this.level().addParticle(SiftParticles.SOUL_MOTE,
                        this.getX(), this.getY() + 0.1, this.getZ(),
                        (this.random.nextDouble() - 0.5) * 0.02, 0.01,
                        (this.random.nextDouble() - 0.5) * 0.02);
            }
            return;
        }

        int fade = this.getFade();
        if (fade > 0) {
            this.entityData.set(DATA_FADE, fade + 1);
            // The last movement step still runs after discard in the same tick, because this
            // branch returns only afterwards. Fade reaches FADE_TIME + 1 before removal.
            if (fade >= FADE_TIME) {
                this.discard();
            }
            // A fading wisp hangs and rises as it vaporises.
            this.setDeltaMovement(this.getDeltaMovement().scale(0.8).add(0.0, 0.01, 0.0));
            this.move(MoverType.SELF, this.getDeltaMovement());
            return;
        }

        // Once life passes maxLife, the wisp starts fading with a sound and skips movement this
        // tick.
        if (++this.life > this.maxLife) {
            this.fadeAway();
            return;
        }

        // Scan for a dormant Soulbloom to drift into.
        if (this.tickCount % 40 == 0) {
            // The scan runs every 40 ticks only. Between scans, bloomTarget may point at a bloom
            // that has since woken or been removed, and arriving still calls awaken on whatever
            // block state is there.
            this.bloomTarget = this.findDormantBloom();
        }

        Vec3 desired;
        if (this.bloomTarget != null) {
            Vec3 target = Vec3.atCenterOf(this.bloomTarget).add(0.0, 0.2, 0.0);
            Vec3 to = target.subtract(this.position());
            // Arrival means within about 0.71 blocks (squared distance 0.5) of a point 0.2 above
            // the block centre.
            if (to.lengthSqr() < 0.5) {
                // Arrived — wake the bloom and let the wisp die into it.
                BlockState state = this.level().getBlockState(this.bloomTarget);
                SoulbloomBlock.awaken(this.level(), this.bloomTarget, state);
                this.bloomTarget = null;
                this.startFading();
                return;
            }
            desired = to.normalize().scale(0.07);
        } else {
            // A slowly wandering heading, biased to a mid-air band above the ground.
            this.heading += (this.random.nextDouble() - 0.5) * 0.30;
            double ground = this.level().getHeight(Heightmap.Types.MOTION_BLOCKING,
                    this.getBlockX(), this.getBlockZ());
            double rise = this.getY() - ground;
            // Keeps the wisp between 1.5 and 7 blocks above the motion-blocking heightmap. Inside
            // that band it bobs on a sine of about 126 ticks' period.
            double vy = rise < 1.5 ? 0.02 : rise > 7.0 ? -0.02 : Math.sin(this.tickCount * 0.05) * 0.01;
            desired = new Vec3(Math.cos(this.heading) * 0.035, vy, Math.sin(this.heading) * 0.035);
        }

        // Each tick keeps 90% of the old velocity and adds 10% of the desired one, so velocity
        // approaches the desired value smoothly instead of snapping to it.
        this.setDeltaMovement(this.getDeltaMovement().scale(0.9).add(desired.scale(0.1)));
        this.move(MoverType.SELF, this.getDeltaMovement());
    }

    private @Nullable BlockPos findDormantBloom() {
        BlockPos origin = this.blockPosition();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // Searches a 17×8×17 box, from 4 below to 3 above the wisp, and keeps the nearest dormant
        // bloom. Ties go to the first one found in iteration order.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-8, -4, -8), origin.offset(8, 3, 8))) {
            BlockState state = this.level().getBlockState(pos);
            if (state.is(SiftBlocks.SOULBLOOM) && !state.getValue(SoulbloomBlock.AWAKENED)) {
                double dist = pos.distSqr(origin);
                if (dist < bestDist) {
                    bestDist = dist;
                    // betweenClosed reuses one mutable position, so the winner must be copied or
                    // it would change as iteration continues.
                    best = pos.immutable();
                }
            }
        }
        return best;
    }

    /** Vanish in place with a sound. */
    private void fadeAway() {
        this.startFading();
        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null, this.blockPosition(), SiftSounds.SOUL_WISP_FADE, SoundSource.AMBIENT, 0.4F, 1.0F + this.random.nextFloat() * 0.3F);
        }
    }

    /** Right-click with a glass bottle to capture the wisp into a permanent Bottled soul. */
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 clickedPos) {
        ItemStack held = player.getItemInHand(hand);
        // A fading wisp cannot be bottled. The client also returns SUCCESS so the hand swing
        // plays, while only the server changes the item and removes the entity.
        if (held.is(Items.GLASS_BOTTLE) && this.getFade() <= 0) {
            if (!this.level().isClientSide()) {
                this.level().playSound(null, this.blockPosition(), SiftSounds.SOUL_BOTTLE_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
                player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, new ItemStack(SiftItems.BOTTLED_SOUL)));
                if (player instanceof ServerPlayer serverPlayer) {
                    SiftAdvancements.award(serverPlayer, "bottled_soul");
                }
                this.discard();
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Any damage, including zero, starts the fade instead of hurting the wisp. Returning true
        // reports the hit as taken.
        if (this.getFade() == 0) {
            this.fadeAway();
        }
        return true;
    }

    @Override
    public boolean isPickable() {
        // Once fading, the wisp can no longer be targeted, so it cannot be bottled or hit again.
        return this.getFade() == 0;
    }

    @Override
    public boolean isAttackable() {
        return true;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Renders up to 80 blocks away, compared against the squared distance.
        return distance < 80.0 * 80.0;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.life = input.getIntOr("Life", 0);
        this.maxLife = input.getIntOr("MaxLife", 3600);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("Life", this.life);
        output.putInt("MaxLife", this.maxLife);
    }
}
