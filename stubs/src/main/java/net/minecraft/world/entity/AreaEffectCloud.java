// Stand-in for Minecraft: net.minecraft.world.entity.AreaEffectCloud, as far as the mod calls it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class AreaEffectCloud extends Entity {
    private float radius = 3.0F;
    private float radiusPerTick;
    private int duration = 600;
    private int waitTime = 20;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        this.setPos(x, y, z);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRadiusPerTick(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Ignores its argument, as do setPotionContents and setCustomParticle below, while Minecraft's
     * cloud stores the owner, potion contents and particle.
     */
    public void setOwner(@Nullable LivingEntity owner) {
    }

    public void setPotionContents(PotionContents potionContents) {
    }

    public void setCustomParticle(@Nullable ParticleOptions particle) {
    }

    public void addEffect(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            return;
        }
        if (this.tickCount >= this.waitTime + this.duration) {
            this.discard();
            return;
        }
        if (this.tickCount < this.waitTime) {
            return;
        }
        this.radius += this.radiusPerTick;
        if (this.radius < 0.5F) {
            this.discard();
            return;
        }
        // Reapplies effects every fifth tick with no per-target reapplication delay and no per-use
        // radius or duration cost, both of which Minecraft's cloud has.
        if (this.tickCount % 5 == 0) {
            double r = this.radius;
            AABB area = new AABB(this.getX() - r, this.getY() - 0.5, this.getZ() - r, this.getX() + r, this.getY() + 3.0,
                    this.getZ() + r);
            for (LivingEntity living : this.level().getEntitiesOfClass(LivingEntity.class, area)) {
                double dx = living.getX() - this.getX();
                double dz = living.getZ() - this.getZ();
                if (living.isAlive() && dx * dx + dz * dz <= r * r) {
                    for (MobEffectInstance effect : this.effects) {
                        living.addEffect(new MobEffectInstance(effect), this);
                    }
                }
            }
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Saves neither the effects nor the tick count, which Minecraft's cloud keeps as potion
        // contents and Age.
        output.putFloat("Radius", this.radius);
        output.putFloat("RadiusPerTick", this.radiusPerTick);
        output.putInt("Duration", this.duration);
        output.putInt("WaitTime", this.waitTime);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.radius = input.getFloatOr("Radius", 3.0F);
        this.radiusPerTick = input.getFloatOr("RadiusPerTick", 0.0F);
        this.duration = input.getIntOr("Duration", 600);
        this.waitTime = input.getIntOr("WaitTime", 20);
    }
}
