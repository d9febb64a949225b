// Stand-in for Minecraft: net.minecraft.world.entity.item.ItemEntity, as far as the mod calls it.
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;

    private ItemStack item = ItemStack.EMPTY;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        this.setPos(x, y, z);
        this.setYRot(this.random.nextFloat() * 360.0F);
        this.setDeltaMovement(this.random.nextDouble() * 0.2 - 0.1, 0.2, this.random.nextDouble() * 0.2 - 0.1);
        this.item = stack;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public ItemStack getItem() {
        return this.item;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.item.isEmpty()) {
            this.discard();
            return;
        }
        Vec3 m = this.getDeltaMovement();
        if (!this.isNoGravity()) {
            m = m.add(0.0, -0.04, 0.0);
        }
        this.setDeltaMovement(m);
        this.move(MoverType.SELF, this.getDeltaMovement());
        double friction = this.onGround() ? 0.6 * 0.98 : 0.98;
        Vec3 after = this.getDeltaMovement();
        this.setDeltaMovement(after.x * friction, after.y * 0.98, after.z * friction);
        if (!this.level().isClientSide() && ++this.age >= LIFETIME) {
            this.discard();
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Always false here; Minecraft's item entity can be destroyed by fire or explosions.
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Only the age is saved, unlike Minecraft, which also saves the stack. Here a reloaded
        // item is empty, so it is discarded on its next tick.
        output.putInt("Age", this.age);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.age = input.getIntOr("Age", 0);
    }
}
