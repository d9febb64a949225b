// Stand-in for Minecraft: net.minecraft.core.RegistryAccess, as far as the mod calls it.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {

    static RegistryAccess of(Collection<? extends Registry<?>> registries) {
        List<Registry<?>> all = new ArrayList<>(registries);
        all.addAll(BuiltInRegistries.all());
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                for (Registry<?> registry : all) {
                    if (registry.key() == key) return Optional.of((Registry<T>) registry);
                }
                return Optional.empty();
            }
        };
    }
}
