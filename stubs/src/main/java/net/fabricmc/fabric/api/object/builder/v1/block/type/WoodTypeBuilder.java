// Stand-in for Fabric API: net.fabricmc.fabric.api.object.builder.v1.block.type.WoodTypeBuilder, as far as the mod calls it.
package net.fabricmc.fabric.api.object.builder.v1.block.type;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public final class WoodTypeBuilder {
	private final WoodType base;

	private WoodTypeBuilder(WoodType base) {
		this.base = base;
	}

	public static WoodTypeBuilder copyOf(WoodType base) {
		return new WoodTypeBuilder(base);
	}

	/**
	 * Only soundType comes from the base and the result is not registered, whereas Fabric API's
	 * builder registers the new wood type with WoodType.
	 */
	public WoodType register(Identifier id, BlockSetType setType) {
		return new WoodType(id.toString(), setType, base.soundType());
	}
}
