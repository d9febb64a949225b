// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataAccessor, as far as the mod calls it.
package net.minecraft.network.syncher;

/**
 * Equality here is identity, unlike the game's value-equal accessors.
 */
public final class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> serializer;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    public int id() {
        return id;
    }

    public EntityDataSerializer<T> serializer() {
        return serializer;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
