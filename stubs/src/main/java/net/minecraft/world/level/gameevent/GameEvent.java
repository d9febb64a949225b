// Stand-in for Minecraft: net.minecraft.world.level.gameevent.GameEvent, as far as the mod calls it.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public record GameEvent(String name) {
    public static final GameEvent BLOCK_CHANGE = new GameEvent("block_change");
    public static final GameEvent RESONATE_15 = new GameEvent("resonate_15");

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static Context of(@Nullable Entity sourceEntity) {
            return new Context(sourceEntity, null);
        }

        public static Context of(@Nullable BlockState affectedState) {
            return new Context(null, affectedState);
        }
    }
}
