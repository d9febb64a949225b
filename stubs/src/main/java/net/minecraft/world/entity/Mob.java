// Stand-in for Minecraft: net.minecraft.world.entity.Mob, as far as the mod calls it.
package net.minecraft.world.entity;

public abstract class Mob {

}
