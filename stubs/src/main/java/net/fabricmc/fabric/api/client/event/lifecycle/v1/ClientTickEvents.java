// Stand-in for Fabric API: net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents, as far as the mod calls it.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

public class ClientTickEvents {

}
