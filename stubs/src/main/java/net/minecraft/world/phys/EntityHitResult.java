// Stand-in for Minecraft: net.minecraft.world.phys.EntityHitResult, as far as the mod calls it.
package net.minecraft.world.phys;

public class EntityHitResult {

}
