// Stand-in for Minecraft: net.minecraft.world.entity.AgeableMob, as far as the mod calls it.
package net.minecraft.world.entity;

public abstract class AgeableMob {

}
