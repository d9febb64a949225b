// Stand-in for Fabric Loader: net.fabricmc.api.ClientModInitializer, as far as the mod calls it.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
