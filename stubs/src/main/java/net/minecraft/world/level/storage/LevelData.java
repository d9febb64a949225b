// Stand-in for Minecraft: net.minecraft.world.level.storage.LevelData, as far as the mod calls it.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public interface LevelData {
    record RespawnData(BlockPos pos, float yaw, float pitch) {
    }
}
