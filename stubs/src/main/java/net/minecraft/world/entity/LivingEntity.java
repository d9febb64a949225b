// Stand-in for Minecraft: net.minecraft.world.entity.LivingEntity, as far as the mod calls it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private static final int DEATH_TICKS = 20;
    private static final int HURT_MEMORY = 100;

    private final AttributeSupplier attributes;
    private float health;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private @Nullable LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private @Nullable DamageSource lastDamageSource;
    protected boolean dead;
    public int hurtTime;
    public int invulnerableTime;
    protected float lastHurt;
    public int deathTime;
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    private float speed;
    public float yHeadRot;
    public float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = supplier != null ? supplier : createLivingAttributes().build();
        this.health = this.getMaxHealth();
    }

    /**
     * Registers nothing in this stub; Minecraft syncs health and other living state to clients
     * through this data, while here health is a plain field.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR);
    }

    // ---- attributes -----------------------------------------------------------------------------

    public double getAttributeValue(Holder<Attribute> attribute) {
        return this.attributes.getValue(attribute);
    }

    // ---- health ---------------------------------------------------------------------------------

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, this.getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (this.health > 0.0F) {
            this.setHealth(this.health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !this.isRemoved() && this.health > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !this.isRemoved();
    }

    @Override
    protected float sizeScale() {
        return this.getScale();
    }

    /**
     * Fixed at 0.5 or 1.0 in this stub; Minecraft also multiplies the age scale by the scale
     * attribute.
     */
    public float getScale() {
        return this.isBaby() ? 0.5F : 1.0F;
    }

    public boolean isBaby() {
        return false;
    }

    // ---- damage and death -----------------------------------------------------------------------

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (this.isRemoved() || this.isDeadOrDying()) {
            return false;
        }
        // For 10 ticks after a hit only a bigger one counts, and deals the difference.
        boolean fresh = this.invulnerableTime <= 10;
        if (!fresh && amount <= this.lastHurt) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker && attacker != this) {
            this.setLastHurtByMob(attacker);
        }
        this.lastDamageSource = source;
        if (fresh) {
            this.hurtTime = 10;
            this.invulnerableTime = 20;
        }
        // The whole amount comes off health in this stub, with none of the armor or Resistance
        // reduction that Minecraft applies first.
        this.setHealth(this.health - Math.max(0.0F, fresh ? amount : amount - this.lastHurt));
        this.lastHurt = amount;
        if (this.isDeadOrDying()) {
            SoundEvent death = this.getDeathSound();
            if (death != null) {
                this.playSound(death, this.getSoundVolume(), this.getVoicePitch());
            }
            this.die(source);
        } else {
            SoundEvent hurt = this.getHurtSound(source);
            if (hurt != null) {
                this.playSound(hurt, this.getSoundVolume(), this.getVoicePitch());
            }
        }
        return true;
    }

    /**
     * Only marks the entity dead in this stub; Minecraft's death also drops loot and experience.
     */
    public void die(DamageSource source) {
        if (this.isRemoved() || this.dead) {
            return;
        }
        this.dead = true;
        this.setHealth(0.0F);
    }

    @Override
    protected void onBelowWorld() {
        if (this.level() instanceof ServerLevel level) {
            this.hurtServer(level, this.damageSources().generic(), 4.0F);
        }
    }

    protected void tickDeath() {
        if (++this.deathTime >= DEATH_TICKS && !this.isRemoved()) {
            this.remove(RemovalReason.KILLED);
        }
    }

    public @Nullable DamageSource getLastDamageSource() {
        return this.lastDamageSource;
    }

    public @Nullable LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        return Mth.ceil((fallDistance - 3.0) * damageModifier);
    }

    protected @Nullable SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected @Nullable SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + (this.isBaby() ? 1.5F : 1.0F);
    }

    public boolean dropFromGiftLootTable(ServerLevel level, ResourceKey<LootTable> key,
            BiConsumer<ServerLevel, ItemStack> consumer) {
        LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
        List<ItemStack> items = table.getRandomItems(this.random);
        items.forEach(stack -> consumer.accept(level, stack));
        return !items.isEmpty();
    }

    // ---- effects --------------------------------------------------------------------------------

    public boolean addEffect(MobEffectInstance effect) {
        return this.addEffect(effect, null);
    }

    /**
     * Effects are only stored in this stub; Minecraft also applies an effect's attribute
     * modifiers, such as Speed on movement speed, which never happens here.
     */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance current = this.activeEffects.get(effect.getEffect());
        if (current == null) {
            this.activeEffects.put(effect.getEffect(), new MobEffectInstance(effect));
            return true;
        }
        return current.update(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return this.activeEffects.containsKey(effect);
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.activeEffects.get(effect);
    }

    /**
     * Only Regeneration and Poison act in this stub; in Minecraft other effects such as Wither
     * also deal damage over time.
     */
    protected void tickEffects() {
        for (MobEffectInstance effect : new ArrayList<>(this.activeEffects.values())) {
            int interval;
            if (effect.is(MobEffects.REGENERATION)) {
                interval = Math.max(1, 50 >> effect.getAmplifier());
                if (effect.getDuration() % interval == 0 && this.getHealth() < this.getMaxHealth()) {
                    this.heal(1.0F);
                }
            } else if (effect.is(MobEffects.POISON) && this.level() instanceof ServerLevel level) {
                interval = Math.max(1, 25 >> effect.getAmplifier());
                if (effect.getDuration() % interval == 0 && this.getHealth() > 1.0F) {
                    this.hurtServer(level, this.damageSources().magic(), 1.0F);
                }
            }
            if (!effect.tick()) {
                this.activeEffects.remove(effect.getEffect());
            }
        }
    }

    // ---- equipment ------------------------------------------------------------------------------

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand.asEquipmentSlot());
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand.asEquipmentSlot(), stack);
    }

    // ---- ticking and movement -------------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();
        this.aiStep();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        if (this.lastHurtByMob != null && (!this.lastHurtByMob.isAlive()
                || this.tickCount - this.lastHurtByMobTimestamp > HURT_MEMORY)) {
            this.lastHurtByMob = null;
        }
        if (!this.level().isClientSide()) {
            this.tickEffects();
        }
        if (this.isDeadOrDying()) {
            this.tickDeath();
        }
    }

    public void aiStep() {
        if (this.isDeadOrDying()) {
            this.xxa = 0.0F;
            this.yya = 0.0F;
            this.zza = 0.0F;
            this.jumping = false;
        } else if (!this.level().isClientSide()) {
            this.serverAiStep();
        }
        if (this.jumping && this.onGround()) {
            this.jumpFromGround();
        }
        if (!this.isPassenger()) {
            this.travel(new Vec3(this.xxa, this.yya, this.zza));
        }
    }

    protected void serverAiStep() {
    }

    /**
     * Simplified motion: unlike Minecraft's travel, nothing here handles water or lava.
     */
    public void travel(Vec3 input) {
        Vec3 wish = this.inputToWorld(input, false).scale(this.getSpeed());
        double drag = this.onGround() ? 0.6 : 0.91;
        Vec3 m = this.getDeltaMovement();
        this.setDeltaMovement(m.x * drag + wish.x * (1.0 - drag), m.y, m.z * drag + wish.z * (1.0 - drag));
        this.move(MoverType.SELF, this.getDeltaMovement());
        float factor = this.getBlockSpeedFactor();
        Vec3 after = this.getDeltaMovement();
        this.setDeltaMovement(after.x * factor, this.nextVerticalSpeed(after.y), after.z * factor);
    }

    protected void travelFlying(Vec3 input, float speed) {
        Vec3 wish = this.inputToWorld(input, true).scale(speed);
        Vec3 m = this.getDeltaMovement();
        this.setDeltaMovement(m.scale(0.8).add(wish.scale(0.2)));
        this.move(MoverType.SELF, this.getDeltaMovement());
    }

    private double nextVerticalSpeed(double vy) {
        MobEffectInstance levitation = this.getEffect(MobEffects.LEVITATION);
        if (levitation != null) {
            return vy + (0.05 * (levitation.getAmplifier() + 1) - vy) * 0.2;
        }
        if (this.isNoGravity()) {
            return vy * 0.98;
        }
        double gravity = vy <= 0.0 && this.hasEffect(MobEffects.SLOW_FALLING) ? 0.01 : 0.08;
        return (vy - gravity) * 0.98;
    }

    private Vec3 inputToWorld(Vec3 input, boolean withY) {
        Vec3 in = withY ? input : new Vec3(input.x, 0.0, input.z);
        if (in.lengthSqr() > 1.0) {
            in = in.normalize();
        }
        float yaw = this.getYRot() * Mth.DEG_TO_RAD;
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        return new Vec3(in.x * cos - in.z * sin, in.y, in.z * cos + in.x * sin);
    }

    public void jumpFromGround() {
        Vec3 m = this.getDeltaMovement();
        this.setDeltaMovement(m.x, Math.max(this.getJumpPower(), m.y), m.z);
    }

    protected float getJumpPower() {
        return 0.42F * this.level().getBlockState(this.getOnPos()).getBlock().getJumpFactor();
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setYya(float yya) {
        this.yya = yya;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    /**
     * Always false in this stub, unlike Minecraft, where it reports elytra gliding.
     */
    public boolean isFallFlying() {
        return false;
    }

    /**
     * No distance limit in this stub, while Minecraft reports no line of sight beyond 128 blocks.
     */
    public boolean hasLineOfSight(Entity other) {
        return other.level() == this.level()
                && ProjectileUtil.clipBlocks(this.level(), this.getEyePosition(), other.getEyePosition()) == null;
    }

    // ---- saving ---------------------------------------------------------------------------------

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Only health is saved and read back in this stub; Minecraft also saves active effects.
        output.putFloat("Health", this.health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.health = input.getFloatOr("Health", this.getMaxHealth());
    }
}
