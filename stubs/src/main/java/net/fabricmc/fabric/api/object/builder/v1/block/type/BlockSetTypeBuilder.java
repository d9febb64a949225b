// Stand-in for Fabric API: net.fabricmc.fabric.api.object.builder.v1.block.type.BlockSetTypeBuilder, as far as the mod calls it.
package net.fabricmc.fabric.api.object.builder.v1.block.type;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public final class BlockSetTypeBuilder {
	private final BlockSetType base;

	private BlockSetTypeBuilder(BlockSetType base) {
		this.base = base;
	}

	public static BlockSetTypeBuilder copyOf(BlockSetType base) {
		return new BlockSetTypeBuilder(base);
	}

	/**
	 * Only canOpenByHand and soundType are copied from the base, and the new value is not
	 * registered, whereas Fabric API's builder registers it with BlockSetType.
	 */
	public BlockSetType register(Identifier id) {
		return new BlockSetType(id.toString(), base.canOpenByHand(), base.soundType());
	}
}
