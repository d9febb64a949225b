// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataSerializer, as far as the mod calls it.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {
    public EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
