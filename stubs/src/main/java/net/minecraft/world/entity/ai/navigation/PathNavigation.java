// Stand-in for Minecraft: net.minecraft.world.entity.ai.navigation.PathNavigation, as far as the mod calls it.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {

}
