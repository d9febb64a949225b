// Stand-in for Minecraft: net.minecraft.world.entity.animal.Animal, as far as the mod calls it.
package net.minecraft.world.entity.animal;

public abstract class Animal {

}
