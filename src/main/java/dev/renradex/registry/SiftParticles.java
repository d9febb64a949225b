/*
 * Registers six simple particle types in the built-in particle type registry on first class load.
 * Each goes through register, which namespaces the path with RenraDex.id and builds the type with
 * Fabric's simple factory.
 */
package dev.renradex.registry;

import dev.renradex.RenraDex;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Custom particles. Each one is a plain {@link net.minecraft.core.particles.SimpleParticleType}.
 */
public final class SiftParticles {

    /**
     * Passing false lets the client's particle setting cull this particle; only RESONANCE passes
     * true.
     */
    public static final SimpleParticleType SOUL_MOTE    = register("soul_mote", false);
    /** Always rendered, regardless of the particle setting. */
    public static final SimpleParticleType RESONANCE    = register("resonance", true);
    public static final SimpleParticleType RIFT_SPARK   = register("rift_spark", false);
    public static final SimpleParticleType VEIL_PETAL   = register("veil_petal", false);
    public static final SimpleParticleType BLUSH_SPORE  = register("blush_spore", false);
    public static final SimpleParticleType TIDE_GLIMMER = register("tide_glimmer", false);

    private SiftParticles() {}

    /**
     * alwaysShow goes straight to FabricParticleTypes.simple, and each field holds the instance
     * the registry stores.
     */
    private static SimpleParticleType register(String path, boolean alwaysShow) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE,
                RenraDex.id(path),
                FabricParticleTypes.simple(alwaysShow));
    }

    /**
     * Calling it loads the class, which runs the registrations.
     */
    public static void init() {
        // registration happens in static initializers above
    }
}
