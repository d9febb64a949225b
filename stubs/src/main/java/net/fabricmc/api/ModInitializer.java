// Stand-in for Fabric Loader: net.fabricmc.api.ModInitializer, as far as the mod calls it.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
