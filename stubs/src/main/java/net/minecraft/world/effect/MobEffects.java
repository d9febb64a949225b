// Stand-in for Minecraft: net.minecraft.world.effect.MobEffects, as far as the mod calls it.
package net.minecraft.world.effect;

public class MobEffects {

}
