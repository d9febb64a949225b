// Stand-in for Fabric Loader: starts the mod the way the loader does, then runs a stand-in server (and client).
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Launcher {
	private static final Logger LOGGER = LoggerFactory.getLogger("Launcher");

	private static boolean commonStarted;
	private static boolean clientStarted;
	private static MinecraftServer server;
	private static Minecraft minecraft;

	private Launcher() {}

	public static void main(String[] args) {
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
		boolean client = args.length > 1 && args[1].equals("client");
		MinecraftServer running = start(client);
		for (int i = 0; i < ticks; i++) {
			running.tickServer();
			if (client) tickClient();
		}
		running.stop();
		LOGGER.info("Stopped after {} ticks", ticks);
	}

	public static synchronized MinecraftServer start(boolean client) {
		initialize(client);
		if (server == null) {
			try {
				server = startServer(Files.createTempDirectory("renradex-world"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return server;
	}

	public static synchronized MinecraftServer startServer(Path worldFolder) {
		initialize(false);
		MinecraftServer fresh = new MinecraftServer(worldFolder);
		fresh.start();
		if (minecraft != null) minecraft.singleplayerServer = fresh;
		return fresh;
	}

	public static synchronized void initialize(boolean client) {
		if (!commonStarted) {
			JsonObject mod = readModJson();
			try {
				MixinSetup.install(strings(mod.get("mixins")));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Mixin could not be set up", e);
			}
			for (String name : entrypoints(mod, "main")) {
				LOGGER.info("Running main entrypoint {}", name);
				create(name, ModInitializer.class).onInitialize();
			}
			commonStarted = true;
		}
		if (client && !clientStarted) {
			minecraft = new Minecraft();
			for (String name : entrypoints(readModJson(), "client")) {
				LOGGER.info("Running client entrypoint {}", name);
				create(name, ClientModInitializer.class).onInitializeClient();
			}
			clientStarted = true;
		}
	}

	public static Minecraft client() {
		return minecraft;
	}

	public static void tickClient() {
		minecraft.tick();
	}

	private static JsonObject readModJson() {
		// Only the first fabric.mod.json the class loader finds is read, so one mod is started,
		// whereas Fabric Loader reads the metadata of every mod.
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			if (in == null) throw new IllegalStateException("No fabric.mod.json on the class path");
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("fabric.mod.json could not be read", e);
		}
	}

	private static List<String> entrypoints(JsonObject mod, String kind) {
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		return entrypoints == null ? List.of() : strings(entrypoints.get(kind));
	}

	/**
	 * Each entry must be a plain string: object entries, which fabric.mod.json allows for mixin
	 * configs and for entrypoints with an adapter, make getAsString throw here.
	 */
	private static List<String> strings(JsonElement element) {
		List<String> out = new ArrayList<>();
		if (element instanceof JsonArray array) {
			for (JsonElement entry : array) out.add(entry.getAsString());
		}
		return out;
	}

	private static <T> T create(String className, Class<T> type) {
		try {
			// The entrypoint is a bare class name with a no-argument constructor; Fabric Loader
			// also accepts method and field references written with ::.
			Class<?> cls = Class.forName(className, true, Launcher.class.getClassLoader());
			return type.cast(cls.getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Entrypoint " + className + " could not be created", e);
		}
	}
}
