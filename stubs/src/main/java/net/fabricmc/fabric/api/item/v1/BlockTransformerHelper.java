// Stand-in for Fabric API: net.fabricmc.fabric.api.item.v1.BlockTransformerHelper, as far as the mod calls it.
package net.fabricmc.fabric.api.item.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public final class BlockTransformerHelper {
	private static final Map<Block, Block> STRIPPED = new HashMap<>();

	private BlockTransformerHelper() {}

	public static void registerStripping(Block from, Block to) {
		STRIPPED.put(from, to);
	}

	public static Block getStripped(Block block) {
		return STRIPPED.get(block);
	}
}
