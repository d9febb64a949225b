// Stand-in for Minecraft: net.minecraft.world.entity.Entity, as far as the mod calls it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /**
     * One DamageSources is shared by all entities here, while Minecraft's damageSources() returns
     * the one held by the entity's level.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    public int tickCount;
    public boolean noPhysics;
    public double fallDistance;
    public boolean needsSync;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public double xo;
    public double yo;
    public double zo;
    public float yRotO;
    public float xRotO;

    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private @Nullable RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private @Nullable Entity vehicle;
    private int remainingFireTicks;
    private int portalCooldown;
    private @Nullable Portal portal;
    private BlockPos portalEntrancePos = BlockPos.ZERO;
    private int portalTime;
    private boolean insidePortalThisTick;
    private @Nullable Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this::onSyncedDataUpdated);
        // Only the subclass's entries are defined, while Minecraft's Entity first defines its own
        // entries such as shared flags, air supply and pose.
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    // ---- identity -------------------------------------------------------------------------------

    public EntityType<?> getType() {
        return this.type;
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return this.type.is(tag);
    }

    public int getId() {
        return this.id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public Level level() {
        return this.level;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    /**
     * customName is never assigned in this stub, so this is always false, unlike Minecraft, where
     * setCustomName can fill it.
     */
    public boolean hasCustomName() {
        return this.customName != null;
    }

    // ---- position and motion --------------------------------------------------------------------

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public int getBlockX() {
        return Mth.floor(this.x);
    }

    public int getBlockZ() {
        return Mth.floor(this.z);
    }

    public Vec3 position() {
        return new Vec3(this.x, this.y, this.z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(this.x, this.y, this.z);
    }

    /**
     * Looks only 0.01 below the feet, while Minecraft's getOnPos looks 0.2 below and prefers the
     * tracked supporting block.
     */
    public BlockPos getOnPos() {
        return BlockPos.containing(this.x, this.y - 0.01, this.z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        this.setPos(pos.x, pos.y, pos.z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.setYRot(yRot);
        this.setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.setDeltaMovement(new Vec3(x, y, z));
    }

    public Vec3 getKnownMovement() {
        return this.getDeltaMovement();
    }

    public float getYRot() {
        return this.yRot;
    }

    /**
     * Stores any value, while Minecraft's setYRot and setXRot reject non-finite angles.
     */
    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean onGround() {
        return this.onGround;
    }

    public boolean isNoGravity() {
        return this.noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return this.distanceToSqr(other.x, other.y, other.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(this.distanceToSqr(other));
    }

    // ---- size -----------------------------------------------------------------------------------

    protected float sizeScale() {
        return 1.0F;
    }

    public float getBbWidth() {
        return this.type.getWidth() * this.sizeScale();
    }

    public float getBbHeight() {
        return this.type.getHeight() * this.sizeScale();
    }

    public float getEyeHeight() {
        return this.type.getEyeHeight() * this.sizeScale();
    }

    public double getEyeY() {
        return this.y + this.getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(this.x, this.getEyeY(), this.z);
    }

    public AABB getBoundingBox() {
        double half = this.getBbWidth() / 2.0;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.getBbHeight(), this.z + half);
    }

    // ---- ticking --------------------------------------------------------------------------------

    public void tick() {
        this.baseTick();
    }

    public void rideTick() {
        this.setDeltaMovement(Vec3.ZERO);
        this.tick();
        this.positionOnVehicle();
    }

    public void baseTick() {
        // Old position and rotation are saved and tickCount raised here, while in Minecraft the
        // level does both before calling tick; an override of tick that skips baseTick therefore
        // stops the count.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
        this.tickCount++;
        if (this.vehicle != null) {
            if (this.vehicle.isRemoved()) {
                this.stopRiding();
            } else {
                this.positionOnVehicle();
            }
        }
        if (this.portalCooldown > 0) {
            this.portalCooldown--;
        }
        this.handlePortal();
        if (this.y < this.level.getMinY() - 64) {
            this.onBelowWorld();
        }
        if (this.remainingFireTicks > 0) {
            if (this.type.fireImmune()) {
                this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
            } else {
                if (this.remainingFireTicks % 20 == 0 && this.level instanceof ServerLevel serverLevel) {
                    this.hurtServer(serverLevel, this.damageSources().onFire(), 1.0F);
                }
                this.remainingFireTicks--;
            }
        }
        if (!this.noPhysics) {
            this.checkInsideBlocks();
        }
    }

    protected void onBelowWorld() {
        this.discard();
    }

    protected void checkInsideBlocks() {
        AABB box = this.getBoundingBox().deflate(1.0E-5);
        // Effects handed to the NOOP applier are dropped, while Minecraft collects them along the
        // movement path and applies them afterwards.
        InsideBlockEffectApplier applier = InsideBlockEffectApplier.NOOP;
        for (BlockPos pos : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ),
                Mth.floor(box.maxX), Mth.floor(box.maxY), Mth.floor(box.maxZ))) {
            if (this.isRemoved()) {
                return;
            }
            BlockState state = this.level.getBlockState(pos);
            if (!state.isAir()) {
                state.entityInside(this.level, pos.immutable(), this, applier, true);
            }
        }
    }

    public void move(MoverType type, Vec3 motion) {
        if (this.noPhysics) {
            this.setPos(this.x + motion.x, this.y + motion.y, this.z + motion.z);
            this.horizontalCollision = false;
            this.verticalCollision = false;
            return;
        }
        // Resolves Y, then X, then Z, while Minecraft moves along Z before X when Z motion is
        // larger and adds step-up and entity collisions.
        AABB box = this.getBoundingBox();
        double dy = this.collideAxis(box, 1, motion.y);
        box = box.move(0.0, dy, 0.0);
        double dx = this.collideAxis(box, 0, motion.x);
        box = box.move(dx, 0.0, 0.0);
        double dz = this.collideAxis(box, 2, motion.z);
        this.setPos(this.x + dx, this.y + dy, this.z + dz);

        boolean hitX = Math.abs(dx - motion.x) > 1.0E-7;
        boolean hitZ = Math.abs(dz - motion.z) > 1.0E-7;
        this.horizontalCollision = hitX || hitZ;
        this.verticalCollision = Math.abs(dy - motion.y) > 1.0E-7;
        this.onGround = this.verticalCollision && motion.y < 0.0;

        BlockPos below = this.getOnPos();
        BlockState belowState = this.level.getBlockState(below);
        this.checkFallDamage(dy, this.onGround, belowState, below);

        Vec3 m = this.getDeltaMovement();
        this.setDeltaMovement(hitX ? 0.0 : m.x, m.y, hitZ ? 0.0 : m.z);
        if (this.verticalCollision) {
            if (this.onGround) {
                belowState.getBlock().updateEntityMovementAfterFallOn(this.level, this);
            } else {
                Vec3 n = this.getDeltaMovement();
                this.setDeltaMovement(n.x, 0.0, n.z);
            }
        }
        if (this.onGround && !belowState.isAir()) {
            belowState.getBlock().stepOn(this.level, below, belowState, this);
        }
    }

    /**
     * Treats every block that blocksMotion as a full unit cube, where Minecraft collides against
     * each block's real collision shape.
     */
    private double collideAxis(AABB box, int axis, double delta) {
        if (delta == 0.0) {
            return 0.0;
        }
        double eps = 1.0E-7;
        AABB swept = switch (axis) {
            case 0 -> box.expandTowards(delta, 0.0, 0.0);
            case 1 -> box.expandTowards(0.0, delta, 0.0);
            default -> box.expandTowards(0.0, 0.0, delta);
        };
        double allowed = delta;
        for (BlockPos pos : BlockPos.betweenClosed(Mth.floor(swept.minX + eps), Mth.floor(swept.minY + eps),
                Mth.floor(swept.minZ + eps), Mth.floor(swept.maxX - eps), Mth.floor(swept.maxY - eps),
                Mth.floor(swept.maxZ - eps))) {
            if (!this.level.getBlockState(pos).blocksMotion()) {
                continue;
            }
            double lo = axis == 0 ? pos.getX() : axis == 1 ? pos.getY() : pos.getZ();
            double min = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
            double max = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
            if (delta > 0.0 && lo >= max - eps) {
                allowed = Math.min(allowed, lo - max);
            } else if (delta < 0.0 && lo + 1.0 <= min + eps) {
                allowed = Math.max(allowed, lo + 1.0 - min);
            }
        }
        return allowed != delta && Math.abs(allowed) < eps ? 0.0 : allowed;
    }

    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (this.fallDistance > 0.0) {
                state.getBlock().fallOn(this.level, state, pos, this, this.fallDistance);
            }
            this.resetFallDistance();
        } else if (y < 0.0) {
            this.fallDistance -= y;
        }
    }

    public void resetFallDistance() {
        this.fallDistance = 0.0;
    }

    protected float getBlockSpeedFactor() {
        float inside = this.level.getBlockState(this.blockPosition()).getBlock().getSpeedFactor();
        return inside != 1.0F ? inside : this.level.getBlockState(this.getOnPos()).getBlock().getSpeedFactor();
    }

    /**
     * Plays nothing here, while Minecraft plays the block's step sound.
     */
    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public boolean isInLiquid() {
        AABB box = this.getBoundingBox().deflate(0.001);
        for (BlockPos pos : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ),
                Mth.floor(box.maxX), Mth.floor(box.maxY), Mth.floor(box.maxZ))) {
            if (!this.level.getFluidState(pos).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    // ---- fire -----------------------------------------------------------------------------------

    public void clearFire() {
        this.remainingFireTicks = 0;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return this.remainingFireTicks > 0;
    }

    // ---- damage, removal ------------------------------------------------------------------------

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    public boolean isAlive() {
        return !this.isRemoved();
    }

    public boolean isRemoved() {
        return this.removalReason != null;
    }

    /**
     * Only records the reason and unlinks riders, while Minecraft also notifies the level's entity
     * callback.
     */
    public void remove(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        this.ejectPassengers();
        if (this.vehicle != null) {
            this.stopRiding();
        }
    }

    public void discard() {
        this.remove(RemovalReason.DISCARDED);
    }

    /**
     * Lacks Minecraft's two unloading reasons and the destroy and save flags each reason carries
     * there.
     */
    public enum RemovalReason {
        KILLED,
        DISCARDED,
        CHANGED_DIMENSION
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean isSpectator() {
        return false;
    }

    /**
     * Always false, while Minecraft reads the crouching bit from the synced shared flags.
     */
    public boolean isShiftKeyDown() {
        return false;
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // Uses only the X size, while Minecraft averages the three box sizes and applies the view
        // scale.
        double size = this.getBoundingBox().getXsize() * 64.0;
        return distance < size * size;
    }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 clickedPos) {
        return InteractionResult.PASS;
    }

    public void handleEntityEvent(byte id) {
    }

    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        return this.spawnAtLocation(level, stack, 0.0F);
    }

    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, this.x, this.y + yOffset, this.z, stack.copy());
        level.addFreshEntity(item);
        return item;
    }

    // ---- sound ----------------------------------------------------------------------------------

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Has no silence check, while Minecraft skips the sound for silent entities.
        this.level.playSound(null, this.x, this.y, this.z, sound, this.getSoundSource(), volume, pitch);
    }

    // ---- riding ---------------------------------------------------------------------------------

    public boolean startRiding(Entity vehicle, boolean force, boolean triggerEvents) {
        // Ignores force and triggerEvents and runs none of Minecraft's canRide or canAddPassenger
        // checks; only a loop of riders is refused.
        for (Entity e = vehicle; e != null; e = e.vehicle) {
            if (e == this) {
                return false;
            }
        }
        if (this.vehicle != null) {
            this.stopRiding();
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        this.positionOnVehicle();
        return true;
    }

    public void stopRiding() {
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            this.vehicle = null;
            old.passengers.remove(this);
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : List.copyOf(this.passengers)) {
            passenger.stopRiding();
        }
    }

    protected void positionOnVehicle() {
        Entity v = this.vehicle;
        if (v != null) {
            this.setPos(v.x, v.y + v.type.getPassengerAttachment() * v.sizeScale(), v.z);
            this.setDeltaMovement(Vec3.ZERO);
            this.resetFallDistance();
        }
    }

    public List<Entity> getPassengers() {
        return List.copyOf(this.passengers);
    }

    public @Nullable Entity getFirstPassenger() {
        return this.passengers.isEmpty() ? null : this.passengers.getFirst();
    }

    public boolean isVehicle() {
        return !this.passengers.isEmpty();
    }

    public boolean isPassenger() {
        return this.vehicle != null;
    }

    public @Nullable Entity getVehicle() {
        return this.vehicle;
    }

    public Entity getRootVehicle() {
        Entity root = this;
        while (root.vehicle != null) {
            root = root.vehicle;
        }
        return root;
    }

    // ---- portals and teleport ------------------------------------------------------------------

    public boolean isOnPortalCooldown() {
        return this.portalCooldown > 0;
    }

    public void setPortalCooldown(int ticks) {
        this.portalCooldown = ticks;
    }

    public boolean canUsePortal(boolean allowPassengers) {
        return (allowPassengers || !this.isPassenger()) && this.isAlive();
    }

    public int getDimensionChangingDelay() {
        return 300;
    }

    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        if (this.isOnPortalCooldown()) {
            this.setPortalCooldown(this.getDimensionChangingDelay());
            return;
        }
        if (this.portal != portal) {
            this.portal = portal;
            this.portalTime = 0;
        }
        this.portalEntrancePos = pos.immutable();
        this.insidePortalThisTick = true;
    }

    protected void handlePortal() {
        // Forgets the portal after one tick outside it, while Minecraft's portal processor lowers
        // the time by 4 per tick and also checks canUsePortal before teleporting.
        if (this.portal == null || !(this.level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!this.insidePortalThisTick) {
            this.portal = null;
            this.portalTime = 0;
            return;
        }
        this.insidePortalThisTick = false;
        if (this.portalTime++ >= this.portal.getPortalTransitionTime(serverLevel, this)) {
            Portal used = this.portal;
            this.portal = null;
            this.portalTime = 0;
            this.setPortalCooldown(this.getDimensionChangingDelay());
            TeleportTransition transition = used.getPortalDestination(serverLevel, this, this.portalEntrancePos);
            if (transition != null) {
                this.teleport(transition);
            }
        }
    }

    public @Nullable Entity teleport(TeleportTransition transition) {
        ServerLevel target = transition.newLevel();
        if (this.vehicle != null) {
            this.stopRiding();
        }
        this.ejectPassengers();
        Vec3 pos = transition.position();
        // Moves this same object into the new level, while Minecraft creates a copy there for
        // non-player entities and removes this one as CHANGED_DIMENSION.
        if (target != this.level) {
            Level old = this.level;
            old.removeEntity(this);
            this.level = target;
            this.snapTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
            target.addDuringTeleport(this);
        } else {
            this.snapTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
        }
        this.setDeltaMovement(transition.deltaMovement());
        this.resetFallDistance();
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    // ---- saving ---------------------------------------------------------------------------------

    public void saveWithoutId(ValueOutput output) {
        // Uses flat keys such as X and MotionX, while Minecraft saves Pos, Motion and Rotation as
        // lists and writes many more fields, passengers included.
        output.putDouble("X", this.x);
        output.putDouble("Y", this.y);
        output.putDouble("Z", this.z);
        output.putDouble("MotionX", this.deltaMovement.x);
        output.putDouble("MotionY", this.deltaMovement.y);
        output.putDouble("MotionZ", this.deltaMovement.z);
        output.putFloat("YRot", this.yRot);
        output.putFloat("XRot", this.xRot);
        output.putDouble("FallDistance", this.fallDistance);
        output.putInt("Fire", this.remainingFireTicks);
        output.putBoolean("OnGround", this.onGround);
        output.putBoolean("NoGravity", this.noGravity);
        output.putInt("PortalCooldown", this.portalCooldown);
        output.store("UUID", UUIDUtil.CODEC, this.uuid);
        this.addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        this.snapTo(input.getDoubleOr("X", 0.0), input.getDoubleOr("Y", 0.0), input.getDoubleOr("Z", 0.0),
                input.getFloatOr("YRot", 0.0F), input.getFloatOr("XRot", 0.0F));
        this.setDeltaMovement(input.getDoubleOr("MotionX", 0.0), input.getDoubleOr("MotionY", 0.0),
                input.getDoubleOr("MotionZ", 0.0));
        this.fallDistance = input.getDoubleOr("FallDistance", 0.0);
        this.remainingFireTicks = input.getIntOr("Fire", 0);
        this.onGround = input.getBooleanOr("OnGround", false);
        this.noGravity = input.getBooleanOr("NoGravity", false);
        this.portalCooldown = input.getIntOr("PortalCooldown", 0);
        input.read("UUID", UUIDUtil.CODEC).ifPresent(id -> this.uuid = id);
        this.readAdditionalSaveData(input);
    }

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + this.id + " at " + this.position() + "]";
    }
}
