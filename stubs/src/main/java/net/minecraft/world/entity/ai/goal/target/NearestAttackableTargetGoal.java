// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal.target;

public class NearestAttackableTargetGoal<T> {

}
