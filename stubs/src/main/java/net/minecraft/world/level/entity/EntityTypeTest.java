// Stand-in for Minecraft: net.minecraft.world.level.entity.EntityTypeTest, as far as the mod calls it.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B,T> {

}
