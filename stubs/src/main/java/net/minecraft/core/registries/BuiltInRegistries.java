// Stand-in for Minecraft: net.minecraft.core.registries.BuiltInRegistries, as far as the mod calls it.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    private static final List<MappedRegistry<?>> ALL = new ArrayList<>();

    public static final MappedRegistry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<Fluid> FLUID = create(Registries.FLUID);
    public static final MappedRegistry<Block> BLOCK = create(Registries.BLOCK);
    public static final MappedRegistry<Item> ITEM = create(Registries.ITEM);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
    /**
     * This registry holds MapCodec values under worldgen/feature, where the game's built-in
     * registry of that key holds Feature objects.
     */
    public static final MappedRegistry<MapCodec<? extends Feature>> FEATURE_TYPE = create(Registries.FEATURE_TYPE);

    private BuiltInRegistries() {
    }

    /**
     * No bootstrap or freeze step follows creation, unlike the game's built-in registries.
     */
    private static <T> MappedRegistry<T> create(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        ALL.add(registry);
        return registry;
    }

    public static List<MappedRegistry<?>> all() {
        return List.copyOf(ALL);
    }

    public static void bindAllTags() {
        for (MappedRegistry<?> registry : ALL) registry.bindTags();
    }
}
