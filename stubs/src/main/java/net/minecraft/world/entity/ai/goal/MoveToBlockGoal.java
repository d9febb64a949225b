// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.MoveToBlockGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

public abstract class MoveToBlockGoal {

}
