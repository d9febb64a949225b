// Stand-in for Fabric API: net.fabricmc.fabric.api.registry.LandPathTypeRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.registry;

public class LandPathTypeRegistry {

}
