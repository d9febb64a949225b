// Stand-in for Minecraft: net.minecraft.world.phys.Vec3, as far as the mod calls it.
package net.minecraft.world.phys;

public class Vec3 {

}
