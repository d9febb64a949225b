// Stand-in for Fabric API: net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.client.rendering.v1;

public class ModelLayerRegistry {

}
