// Stand-in for Minecraft: net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect, as far as the mod calls it.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * One effect with no chance roll, while Minecraft's takes a list and a probability.
 */
public record ApplyStatusEffectsConsumeEffect(MobEffectInstance effect) implements ConsumeEffect {
    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity entity) {
        return entity.addEffect(new MobEffectInstance(effect));
    }
}
