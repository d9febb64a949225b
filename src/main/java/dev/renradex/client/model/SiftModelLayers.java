/*
 * Defines one model layer location per Sift mob, each built from the mod's id helper with the
 * layer name "main", and binds each location to its model's createBodyLayer factory through
 * Fabric's ModelLayerRegistry. The constants are created when the class initializes, so init only
 * has to register them. Renderers later bake these same locations through their context, so each
 * location a renderer bakes needs its matching registration here.
 */
package dev.renradex.client.model;

import dev.renradex.RenraDex;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;

/**
 * All Sift model layer locations, registered with Fabric at client init.
 */
public final class SiftModelLayers {

    private SiftModelLayers() {
    }

    /**
     * Every location shares the namespace from RenraDex.id and differs only by path; "blub", for
     * example, yields the mod's blub id paired with layer "main".
     */
    private static ModelLayerLocation create(String path) {
        return new ModelLayerLocation(RenraDex.id(path), "main");
    }

    public static final ModelLayerLocation BLUB = create("blub");
    public static final ModelLayerLocation TRILL = create("trill");
    public static final ModelLayerLocation SINGER = create("singer");
    public static final ModelLayerLocation SIFTER = create("sifter");
    public static final ModelLayerLocation SPROUT = create("sprout");
    public static final ModelLayerLocation POLLINATOR = create("pollinator");
    public static final ModelLayerLocation NUZZLE = create("nuzzle");
    public static final ModelLayerLocation SLABBER = create("slabber");
    public static final ModelLayerLocation WOBBLE = create("wobble");

    /**
     * Must run during client initialization, before entity renderers are constructed, because
     * their constructors call bakeLayer on these locations.
     */
    public static void init() {
        ModelLayerRegistry.registerModelLayer(BLUB, BlubModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(TRILL, TrillModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(SINGER, SingerModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(SIFTER, SifterModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(SPROUT, SproutModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(POLLINATOR, PollinatorModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(NUZZLE, NuzzleModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(SLABBER, SlabberModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(WOBBLE, WobbleModel::createBodyLayer);
    }
}
