// Stand-in for Minecraft: net.minecraft.world.entity.player.Player, as far as the mod calls it.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public boolean isCreative() {
        // Fixed at false here, as is isSpectator, so every player counts as a survival player.
        // Minecraft's reads the game mode.
        return false;
    }

    @Override
    public boolean isSpectator() {
        return false;
    }

    public ItemCooldowns getCooldowns() {
        return this.cooldowns;
    }

    public FoodData getFoodData() {
        return this.foodData;
    }

    @Override
    public int getDimensionChangingDelay() {
        return 10;
    }

    @Override
    public void tick() {
        super.tick();
        this.cooldowns.tick();
    }

    @Override
    protected void tickDeath() {
        this.deathTime++;
    }

    @Override
    public boolean isPickable() {
        return !this.isSpectator();
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }
}
