// Stand-in for Minecraft: net.minecraft.world.effect.MobEffectInstance, as far as the mod calls it.
package net.minecraft.world.effect;

public class MobEffectInstance {

}
