// Stand-in for Fabric API: net.fabricmc.fabric.api.registry.FlammableBlockRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public final class FlammableBlockRegistry {
	private static final FlammableBlockRegistry DEFAULT = new FlammableBlockRegistry();

	private final Map<Block, Entry> entries = new HashMap<>();

	public static FlammableBlockRegistry getDefaultInstance() {
		return DEFAULT;
	}

	public void add(Block block, int spreadChance, int burnChance) {
		entries.put(block, new Entry(spreadChance, burnChance));
	}

	public Entry get(Block block) {
		return entries.get(block);
	}

	public record Entry(int spreadChance, int burnChance) {}
}
