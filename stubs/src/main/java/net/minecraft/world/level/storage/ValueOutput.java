// Stand-in for Minecraft: net.minecraft.world.level.storage.ValueOutput, as far as the mod calls it.
package net.minecraft.world.level.storage;

public interface ValueOutput {

}
