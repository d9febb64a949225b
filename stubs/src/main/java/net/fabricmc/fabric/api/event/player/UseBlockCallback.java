// Stand-in for Fabric API: net.fabricmc.fabric.api.event.player.UseBlockCallback, as far as the mod calls it.
package net.fabricmc.fabric.api.event.player;

public interface UseBlockCallback {

}
