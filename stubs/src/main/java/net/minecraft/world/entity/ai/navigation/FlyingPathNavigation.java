// Stand-in for Minecraft: net.minecraft.world.entity.ai.navigation.FlyingPathNavigation, as far as the mod calls it.
package net.minecraft.world.entity.ai.navigation;

public class FlyingPathNavigation {

}
