// Stand-in for Minecraft: net.minecraft.world.entity.monster.RangedAttackMob, as far as the mod calls it.
package net.minecraft.world.entity.monster;

public interface RangedAttackMob {

}
