// Stand-in for Minecraft: net.minecraft.world.level.block.Portal, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;
import org.jspecify.annotations.Nullable;

/** A block that sends entities standing in it elsewhere; the entity asks it once its time inside is up. */
public interface Portal {
    /** Ticks an entity must stand inside before it is sent. */
    default int getPortalTransitionTime(ServerLevel level, Entity entity) {
        return 0;
    }

    @Nullable
    TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos);
}
