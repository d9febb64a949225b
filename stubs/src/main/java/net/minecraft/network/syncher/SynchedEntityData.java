// Stand-in for Minecraft: net.minecraft.network.syncher.SynchedEntityData, as far as the mod calls it.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Map<EntityDataAccessor<?>, Object> values;
    private final Consumer<EntityDataAccessor<?>> onUpdate;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values, Consumer<EntityDataAccessor<?>> onUpdate) {
        this.values = values;
        this.onUpdate = onUpdate;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
            if (NEXT_ID.containsKey(c)) {
                id = NEXT_ID.get(c);
                break;
            }
        }
        // Ids have no upper bound here, while the game rejects any id above 254.
        id = Math.max(id, NEXT_ID.getOrDefault(owner, 0));
        NEXT_ID.put(owner, id + 1);
        return serializer.createAccessor(id);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor)) throw new IllegalArgumentException("Synched data slot " + accessor.id() + " was never defined");
        return (T) values.get(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (!values.containsKey(accessor)) throw new IllegalArgumentException("Synched data slot " + accessor.id() + " was never defined");
        if (!Objects.equals(values.get(accessor), value)) {
            values.put(accessor, value);
            onUpdate.accept(accessor);
        }
    }

    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
        private final Consumer<EntityDataAccessor<?>> onUpdate;

        public Builder(Consumer<EntityDataAccessor<?>> onUpdate) {
            this.onUpdate = onUpdate;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values.containsKey(accessor)) throw new IllegalArgumentException("Duplicate synched data slot " + accessor.id());
            values.put(accessor, value);
            return this;
        }

        /**
         * Slot ids are not checked for gaps, which the game's builder rejects.
         */
        public SynchedEntityData build() {
            return new SynchedEntityData(values, onUpdate);
        }
    }
}
