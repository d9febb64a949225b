// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataAccessor, as far as the mod calls it.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {

}
