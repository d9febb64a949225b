/*
 * Sets up what the client draws and plays for the mod, once at client startup. Model layers and
 * the music listener are set up first, then one renderer factory for each entity type, particle
 * providers, still and flowing sprites for the two ichors, and an item model range property keyed
 * renradex:tide. Each registration binds an entry from the common registries to a client factory
 * or codec. Because Fabric runs the common entrypoint before this one, those entries already exist
 * here.
 */
package dev.renradex.client;

import dev.renradex.RenraDex;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.particle.ResonanceParticle;
import dev.renradex.client.particle.SiftParticle;
import dev.renradex.client.render.BlubRenderer;
import dev.renradex.client.render.NuzzleRenderer;
import dev.renradex.client.render.PollinatorRenderer;
import dev.renradex.client.render.SiftRiftRenderer;
import dev.renradex.client.render.SifterRenderer;
import dev.renradex.client.render.SingerRenderer;
import dev.renradex.client.render.SlabberRenderer;
import dev.renradex.client.render.SoulWispRenderer;
import dev.renradex.client.render.SproutRenderer;
import dev.renradex.client.render.TrillRenderer;
import dev.renradex.client.render.WobbleRenderer;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftFluids;
import dev.renradex.registry.SiftParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.resources.model.sprite.Material;

/**
 * Client entrypoint: registers model layers, music, entity renderers, particle providers, fluid
 * sprites and item model properties.
 */
public class RenraDexClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SiftModelLayers.init();
        // Adds a client tick listener that switches the music on entering the Sift.
        SiftMusic.init();

        // Each entity type gets a factory that receives the renderer context when renderers are
        // built; a type left out here has no renderer.
        EntityRendererRegistry.register(SiftEntities.BLUB, BlubRenderer::new);
        EntityRendererRegistry.register(SiftEntities.TRILL, TrillRenderer::new);
        EntityRendererRegistry.register(SiftEntities.SINGER, SingerRenderer::new);
        EntityRendererRegistry.register(SiftEntities.SIFTER, SifterRenderer::new);
        EntityRendererRegistry.register(SiftEntities.SPROUT, SproutRenderer::new);
        EntityRendererRegistry.register(SiftEntities.POLLINATOR, PollinatorRenderer::new);
        // Pollen globs reuse the vanilla thrown-item renderer, which draws the entity's item as a
        // flat sprite facing the camera, so no custom model is needed.
        EntityRendererRegistry.register(SiftEntities.POLLEN_GLOB, ThrownItemRenderer::new);
        EntityRendererRegistry.register(SiftEntities.NUZZLE, NuzzleRenderer::new);
        EntityRendererRegistry.register(SiftEntities.SLABBER, SlabberRenderer::new);
        EntityRendererRegistry.register(SiftEntities.WOBBLE, WobbleRenderer::new);
        EntityRendererRegistry.register(SiftEntities.SOUL_WISP, SoulWispRenderer::new);
        EntityRendererRegistry.register(SiftEntities.SIFT_RIFT, SiftRiftRenderer::new);

        // Each provider is keyed by a particle type from the common registry and receives that
        // type's sprite set.
        ParticleProviderRegistry particles = ParticleProviderRegistry.getInstance();
        // Five particle types share SiftParticle.Provider and differ only in their Settings. Each
        // Settings takes fourteen positional values in the order its constructor declares, so keep
        // that order when editing.
        particles.register(SiftParticles.SOUL_MOTE, sprites -> new SiftParticle.Provider(sprites,
                new SiftParticle.Settings(40, 90, -0.004F, 0.96F, 0.01F, 0.09F,
                        true, false, false, 0.4F, false, 0.0F, true, 0.9F)));
        particles.register(SiftParticles.VEIL_PETAL, sprites -> new SiftParticle.Provider(sprites,
                new SiftParticle.Settings(80, 140, 0.004F, 0.98F, 0.0F, 0.1F,
                        false, false, true, 1.2F, true, 0.0F, true, 1.0F)));
        particles.register(SiftParticles.BLUSH_SPORE, sprites -> new SiftParticle.Provider(sprites,
                new SiftParticle.Settings(100, 200, -0.0008F, 0.99F, 0.01F, 0.05F,
                        false, false, false, 0.6F, false, 0.0F, true, 0.8F)));
        particles.register(SiftParticles.TIDE_GLIMMER, sprites -> new SiftParticle.Provider(sprites,
                new SiftParticle.Settings(30, 60, -0.006F, 0.95F, 0.01F, 0.06F,
                        true, true, false, 0.2F, false, 0.0F, true, 1.0F)));
        particles.register(SiftParticles.RIFT_SPARK, sprites -> new SiftParticle.Provider(sprites,
                new SiftParticle.Settings(10, 22, 0.0F, 0.9F, 0.04F, 0.07F,
                        true, true, false, 0.0F, true, 0.0F, true, 1.0F)));
        // Resonance has its own particle class, whose provider is built straight from the sprite
        // set through a constructor reference.
        particles.register(SiftParticles.RESONANCE, ResonanceParticle.Provider::new);

        // Both ichors render with their own still and flowing sprites.
        FluidRenderingRegistry.register(SiftFluids.ICHOR, SiftFluids.FLOWING_ICHOR,
                new FluidModel.Unbaked(
                        new Material(RenraDex.id("block/ichor_still")),
                        new Material(RenraDex.id("block/ichor_flow")),
                        null, null));
        // Same layout as the plain ichor above: a still sprite, a flowing sprite, then two entries
        // left null.
        FluidRenderingRegistry.register(SiftFluids.IRIDESCENT_ICHOR, SiftFluids.FLOWING_IRIDESCENT_ICHOR,
                new FluidModel.Unbaked(
                        new Material(RenraDex.id("block/iridescent_ichor_still")),
                        new Material(RenraDex.id("block/iridescent_ichor_flow")),
                        null, null));

        // Item models can select on the tide fraction through this range property.
        RangeSelectItemModelProperties.ID_MAPPER.put(RenraDex.id("tide"), TideGaugeProperty.MAP_CODEC);
    }
}
