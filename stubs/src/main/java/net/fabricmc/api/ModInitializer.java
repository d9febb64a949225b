// Stand-in for Fabric API: net.fabricmc.api.ModInitializer, as far as the mod calls it.
package net.fabricmc.api;

public interface ModInitializer {

}
