// Stand-in for Minecraft: net.minecraft.world.level.saveddata.SavedData, as far as the mod calls it.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {

}
