// Stand-in for Minecraft: net.minecraft.world.level.portal.TeleportTransition, as far as the mod calls it.
package net.minecraft.world.level.portal;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
                                 Set<?> relatives, PostTeleportTransition postTeleportTransition) {
    /**
     * This does nothing here, while in Minecraft it places a portal ticket at the entity's block
     * position.
     */
    public static final PostTeleportTransition PLACE_PORTAL_TICKET = entity -> {
    };
    public static final PostTeleportTransition DO_NOTHING = entity -> {
    };

    public TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
                              PostTeleportTransition postTeleportTransition) {
        this(newLevel, position, deltaMovement, yRot, xRot, Set.of(), postTeleportTransition);
    }

    @FunctionalInterface
    public interface PostTeleportTransition {
        void onTransition(Entity entity);

        default PostTeleportTransition then(PostTeleportTransition next) {
            return entity -> {
                this.onTransition(entity);
                next.onTransition(entity);
            };
        }
    }
}
