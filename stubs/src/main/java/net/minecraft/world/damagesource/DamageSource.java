// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageSource, as far as the mod calls it.
package net.minecraft.world.damagesource;

public class DamageSource {

}
