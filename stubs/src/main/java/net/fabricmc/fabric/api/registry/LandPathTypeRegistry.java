// Stand-in for Fabric API: net.fabricmc.fabric.api.registry.LandPathTypeRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.pathfinder.PathType;

public final class LandPathTypeRegistry {
	private static final Map<Block, Entry> ENTRIES = new HashMap<>();

	private LandPathTypeRegistry() {}

	public static void register(Block block, PathType pathType, PathType neighborPathType) {
		ENTRIES.put(block, new Entry(pathType, neighborPathType));
	}

	public static Entry get(Block block) {
		return ENTRIES.get(block);
	}

	public record Entry(PathType pathType, PathType neighborPathType) {}
}
