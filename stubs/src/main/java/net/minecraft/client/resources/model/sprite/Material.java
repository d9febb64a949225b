// Stand-in for Minecraft: net.minecraft.client.resources.model.sprite.Material, as far as the mod calls it.
package net.minecraft.client.resources.model.sprite;

public class Material {

}
