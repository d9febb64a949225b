// Stand-in for Fabric API: net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents, as far as the mod calls it.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
	public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(listeners -> server -> {
		for (ServerStopped listener : listeners) listener.onServerStopped(server);
	});

	private ServerLifecycleEvents() {}

	@FunctionalInterface
	public interface ServerStopped {
		void onServerStopped(MinecraftServer server);
	}
}
