// Stand-in for Minecraft: net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile, as far as the mod calls it.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

public abstract class ThrowableItemProjectile {

}
