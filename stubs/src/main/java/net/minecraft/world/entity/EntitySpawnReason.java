// Stand-in for Minecraft: net.minecraft.world.entity.EntitySpawnReason, as far as the mod calls it.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL,
    CHUNK_GENERATION,
    BREEDING,
    EVENT,
    COMMAND,
    SPAWN_ITEM_USE,
    TRIGGERED,
    LOAD
}
