// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.MeleeAttackGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal {

}
