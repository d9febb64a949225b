// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.FollowParentGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

public class FollowParentGoal {

}
