// Stand-in for Minecraft: net.minecraft.world.entity.ai.behavior.BehaviorUtils, as far as the mod calls it.
package net.minecraft.world.entity.ai.behavior;

public class BehaviorUtils {

}
