// Stand-in for Minecraft: net.minecraft.client.model.geom.ModelLayerLocation, as far as the mod calls it.
package net.minecraft.client.model.geom;

public class ModelLayerLocation {

}
