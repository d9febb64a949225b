// Stand-in for Fabric API: net.fabricmc.api.ClientModInitializer, as far as the mod calls it.
package net.fabricmc.api;

public interface ClientModInitializer {

}
