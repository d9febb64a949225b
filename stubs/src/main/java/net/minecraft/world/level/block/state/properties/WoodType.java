// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.WoodType, as far as the mod calls it.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.world.level.block.SoundType;

public record WoodType(String name, BlockSetType setType, SoundType soundType) {
    public static final WoodType CHERRY = new WoodType("cherry", BlockSetType.CHERRY, SoundType.CHERRY_WOOD);
}
