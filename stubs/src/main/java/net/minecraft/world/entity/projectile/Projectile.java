// Stand-in for Minecraft: net.minecraft.world.entity.projectile.Projectile, as far as the mod calls it.
package net.minecraft.world.entity.projectile;

public abstract class Projectile {

}
