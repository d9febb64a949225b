// Stand-in for Minecraft: net.minecraft.world.item.consume_effects.ConsumeEffect, as far as the mod's food needs it.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ConsumeEffect {
    boolean apply(Level level, ItemStack stack, LivingEntity entity);
}
