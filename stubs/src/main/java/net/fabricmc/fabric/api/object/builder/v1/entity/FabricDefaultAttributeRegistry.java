// Stand-in for Fabric API: net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.object.builder.v1.entity;

public class FabricDefaultAttributeRegistry {

}
