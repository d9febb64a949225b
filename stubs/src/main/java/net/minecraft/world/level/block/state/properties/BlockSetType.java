// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.BlockSetType, as far as the mod calls it.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.world.level.block.SoundType;

public record BlockSetType(String name, boolean canOpenByHand, SoundType soundType) {
    public static final BlockSetType CHERRY = new BlockSetType("cherry", true, SoundType.CHERRY_WOOD);
    public static final BlockSetType POLISHED_BLACKSTONE = new BlockSetType("polished_blackstone", false, SoundType.STONE);
}
