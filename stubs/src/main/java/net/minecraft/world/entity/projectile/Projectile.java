// Stand-in for Minecraft: net.minecraft.world.entity.projectile.Projectile, as far as the mod calls it.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Projectile extends Entity {
    private @Nullable UUID ownerUUID;
    private @Nullable Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    public @Nullable Entity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.isRemoved()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.level() instanceof ServerLevel level) {
            this.cachedOwner = level.getEntity(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(
                this.random.nextGaussian() * 0.0075 * inaccuracy,
                this.random.nextGaussian() * 0.0075 * inaccuracy,
                this.random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        this.setDeltaMovement(dir);
        this.setYRot((float) (Math.atan2(dir.x, dir.z) * Mth.RAD_TO_DEG));
        this.setXRot((float) (Math.atan2(dir.y, dir.horizontalDistance()) * Mth.RAD_TO_DEG));
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float yaw = yRot * Mth.DEG_TO_RAD;
        float pitch = xRot * Mth.DEG_TO_RAD;
        double x = -Math.sin(yaw) * Math.cos(pitch);
        double y = -Math.sin((xRot + roll) * Mth.DEG_TO_RAD);
        double z = Math.cos(yaw) * Math.cos(pitch);
        this.shoot(x, y, z, velocity, inaccuracy);
        Vec3 carried = shooter.getDeltaMovement();
        this.setDeltaMovement(this.getDeltaMovement().add(carried.x, shooter.onGround() ? 0.0 : carried.y, carried.z));
    }

    public static <T extends Projectile> T spawnProjectile(T projectile, ServerLevel level, ItemStack stack,
            Consumer<T> adjust) {
        // The stack is ignored here. Minecraft's applies the item's enchantment effects to the new
        // projectile after adding it.
        adjust.accept(projectile);
        level.addFreshEntity(projectile);
        return projectile;
    }

    @Override
    public void tick() {
        if (!this.leftOwner) {
            Entity owner = this.getOwner();
            this.leftOwner = owner == null
                    || !owner.getBoundingBox().inflate(1.0).intersects(this.getBoundingBox());
        }
        super.tick();
    }

    protected boolean canHitEntity(Entity target) {
        return target.isAlive() && target.isPickable() && !target.isSpectator()
                && (this.leftOwner || target != this.getOwner());
    }

    protected void onHit(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) {
            this.onHitEntity(entityHit);
        } else if (hit instanceof BlockHitResult blockHit) {
            this.onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    /**
     * Empty here. Minecraft's tells the block it was hit, which is how blocks such as bells and
     * targets react.
     */
    protected void onHitBlock(BlockHitResult hit) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.storeNullable("Owner", UUIDUtil.CODEC, this.ownerUUID);
        output.putBoolean("LeftOwner", this.leftOwner);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.ownerUUID = input.read("Owner", UUIDUtil.CODEC).orElse(null);
        this.cachedOwner = null;
        this.leftOwner = input.getBooleanOr("LeftOwner", false);
    }
}
