// Stand-in for Minecraft: net.minecraft.client.model.EntityModel, as far as the mod calls it.
package net.minecraft.client.model;

public abstract class EntityModel<S> {

}
