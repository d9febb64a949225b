// Stand-in for Minecraft: net.minecraft.world.level.saveddata.SavedDataType, as far as the mod calls it.
package net.minecraft.world.level.saveddata;

public class SavedDataType<T> {

}
