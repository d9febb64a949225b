// Stand-in for Minecraft: net.minecraft.world.level.entity.EntityTypeTest, as far as the mod calls it.
package net.minecraft.world.level.entity;

import org.jspecify.annotations.Nullable;

public interface EntityTypeTest<B, T extends B> {
    @Nullable T tryCast(B value);

    static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> type) {
        return value -> type.isInstance(value) ? type.cast(value) : null;
    }
}
