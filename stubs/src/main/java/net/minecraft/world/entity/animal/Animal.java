// Stand-in for Minecraft: net.minecraft.world.entity.animal.Animal, as far as the mod calls it.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public abstract class Animal extends AgeableMob {
    public static final int LOVE_TICKS = 600;
    public static final int PARENT_AGE_AFTER_BREEDING = 6000;

    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAnimalAttributes() {
        return Mob.createMobAttributes();
    }

    public abstract boolean isFood(ItemStack stack);

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.getAge() != 0) {
            this.inLove = 0;
        }
        if (this.inLove > 0) {
            this.inLove--;
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (this.isFood(stack)) {
            if (!this.isBaby() && this.getAge() == 0 && this.canFallInLove()) {
                if (!this.level().isClientSide()) {
                    this.usePlayerItem(player, hand, stack);
                    this.setInLove(player);
                }
                return InteractionResult.SUCCESS;
            }
            if (this.isBaby()) {
                if (!this.level().isClientSide()) {
                    this.usePlayerItem(player, hand, stack);
                    this.ageUp(-this.getAge() / 20 / 10);
                }
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) {
        stack.consume(1, player);
    }

    public boolean canFallInLove() {
        return this.inLove <= 0;
    }

    public void setInLove(@Nullable Player player) {
        // The player is ignored here. Minecraft's records who caused the love so breeding can be
        // credited to them, and it sends the heart-particle event.
        this.inLove = LOVE_TICKS;
    }

    public boolean isInLove() {
        return this.inLove > 0;
    }

    public void resetLove() {
        this.inLove = 0;
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = this.getBreedOffspring(level, partner);
        if (child == null) {
            return;
        }
        child.setBaby(true);
        child.snapTo(this.getX(), this.getY(), this.getZ(), 0.0F, 0.0F);
        this.setAge(PARENT_AGE_AFTER_BREEDING);
        partner.setAge(PARENT_AGE_AFTER_BREEDING);
        this.resetLove();
        partner.resetLove();
        // Unlike Minecraft, no experience orbs are dropped and no breeding statistic or
        // advancement is credited.
        level.addFreshEntity(child);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("InLove", this.inLove);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.inLove = input.getIntOr("InLove", 0);
    }
}
