// Stand-in for Minecraft: net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect, as far as the mod calls it.
package net.minecraft.world.item.consume_effects;

public class ApplyStatusEffectsConsumeEffect {

}
