// Stand-in for Fabric API: net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents, as far as the mod calls it.
package net.fabricmc.fabric.api.event.lifecycle.v1;

public class ServerLifecycleEvents {

}
