// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider, a pool's roll count.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import net.minecraft.util.RandomSource;

public interface ContextIntProvider {
    int getInt(RandomSource random);
}
