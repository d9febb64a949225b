// Stand-in for Minecraft: net.minecraft.world.level.ServerLevelAccessor, as far as the mod calls it.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
