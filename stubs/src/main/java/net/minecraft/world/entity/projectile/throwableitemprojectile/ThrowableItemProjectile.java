// Stand-in for Minecraft: net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile, as far as the mod calls it.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Projectile {
    private ItemStack item = ItemStack.EMPTY;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter,
            Level level, ItemStack stack) {
        this(type, level);
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        this.setOwner(shooter);
        this.item = stack.copy();
    }

    /**
     * Defines no synched data, whereas Minecraft's class registers its item stack as synched
     * entity data so clients can see it.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected abstract Item getDefaultItem();

    public ItemStack getItem() {
        return this.item.isEmpty() ? new ItemStack(this.getDefaultItem()) : this.item;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = this.position();
        Vec3 to = from.add(this.getDeltaMovement());
        HitResult hit = ProjectileUtil.getHitResult(this, from, to, this::canHitEntity);
        this.setPos(hit != null ? hit.getLocation() : to);
        if (hit != null && this.isAlive()) {
            this.onHit(hit);
        }
        if (!this.isRemoved()) {
            // Drag is always 0.99 here, while Minecraft's throwable projectiles slow by 0.8 per
            // tick in water.
            Vec3 m = this.getDeltaMovement().scale(0.99);
            this.setDeltaMovement(this.isNoGravity() ? m : m.add(0.0, -0.03, 0.0));
        }
    }
}
