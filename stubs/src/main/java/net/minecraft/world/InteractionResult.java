// Stand-in for Minecraft: net.minecraft.world.InteractionResult, as far as the mod calls it.
package net.minecraft.world;

public interface InteractionResult {

}
