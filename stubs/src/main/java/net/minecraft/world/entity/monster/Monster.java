// Stand-in for Minecraft: net.minecraft.world.entity.monster.Monster, as far as the mod calls it.
package net.minecraft.world.entity.monster;

public abstract class Monster {

}
