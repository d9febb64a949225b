// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal.target;

public class HurtByTargetGoal {

}
