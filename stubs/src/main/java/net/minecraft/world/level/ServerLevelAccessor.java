// Stand-in for Minecraft: net.minecraft.world.level.ServerLevelAccessor, as far as the mod calls it.
package net.minecraft.world.level;

public interface ServerLevelAccessor {

}
