// Stand-in for Minecraft: net.minecraft.world.entity.EntityType, as far as the mod calls it.
package net.minecraft.world.entity;

public class EntityType<T> {

}
