/*
 * Attaches world behaviour to the mod's blocks and fluids in one startup pass: log stripping
 * pairs, fire odds, per-entity movement inside the two ichor fluid tags, and how pathfinding rates
 * the iridescent ichor block. All of it goes into static registries, so the only state is what
 * those registries hold once init returns.
 */
package dev.renradex.registry;

import dev.renradex.world.IchorEffects;

import net.fabricmc.fabric.api.item.v1.BlockTransformerHelper;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.LandPathTypeRegistry;
import net.fabricmc.fabric.api.registry.fluid.EntityFluidInteractionRegistry;
import net.fabricmc.fabric.api.registry.fluid.FluidBehavior;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.pathfinder.PathType;

public final class SiftBlockBehaviours {
    /**
     * Static-only holder; the private constructor keeps it from being instantiated.
     */
    private SiftBlockBehaviours() {}

    /**
     * Registers with no guard against repeats, so it is meant to run once during mod setup.
     */
    public static void init() {
        // Each pair maps a bark-covered block to its stripped form.
        BlockTransformerHelper.registerStripping(SiftBlocks.VEILWILLOW_LOG, SiftBlocks.STRIPPED_VEILWILLOW_LOG);
        BlockTransformerHelper.registerStripping(SiftBlocks.VEILWILLOW_WOOD_BLOCK, SiftBlocks.STRIPPED_VEILWILLOW_WOOD);

        FlammableBlockRegistry flammable = FlammableBlockRegistry.getDefaultInstance();
        // The two numbers are burn odds, then spread odds. Solid wood gets the lowest pair,
        // processed wood spreads faster, and foliage and grass-like plants burn and spread the
        // most.
        flammable.add(SiftBlocks.VEILWILLOW_LOG, 5, 5);
        flammable.add(SiftBlocks.VEILWILLOW_WOOD_BLOCK, 5, 5);
        flammable.add(SiftBlocks.STRIPPED_VEILWILLOW_LOG, 5, 5);
        flammable.add(SiftBlocks.STRIPPED_VEILWILLOW_WOOD, 5, 5);
        flammable.add(SiftBlocks.VEILWILLOW_PLANKS, 5, 20);
        flammable.add(SiftBlocks.VEILWILLOW_SLAB, 5, 20);
        flammable.add(SiftBlocks.VEILWILLOW_STAIRS, 5, 20);
        flammable.add(SiftBlocks.VEILWILLOW_FENCE, 5, 20);
        flammable.add(SiftBlocks.VEILWILLOW_FENCE_GATE, 5, 20);
        flammable.add(SiftBlocks.VEILWILLOW_LEAVES, 30, 60);
        flammable.add(SiftBlocks.VEILWILLOW_DRAPE, 30, 60);
        flammable.add(SiftBlocks.TIDEGRASS, 60, 100);
        flammable.add(SiftBlocks.TALL_TIDEGRASS, 60, 100);
        flammable.add(SiftBlocks.BLUSHGRASS, 60, 100);
        flammable.add(SiftBlocks.TALL_BLUSHGRASS, 60, 100);
        flammable.add(SiftBlocks.SUNHUM, 60, 100);
        flammable.add(SiftBlocks.SNAPWEED, 60, 100);

        // The lambdas pick values per entity each time they are queried. A protected entity gets
        // speed 0.020 and slowdown 0.8, and any other entity gets 0.012 and 0.5. Boats and
        // sprinting are disabled.
        EntityFluidInteractionRegistry.register(
                SiftTags.Fluids.ICHOR,
                FluidBehavior.simple()
                        .movementSpeed(entity -> IchorEffects.isProtected(entity) ? 0.020f : 0.012f)
                        .movementSlowdown(entity -> IchorEffects.isProtected(entity) ? 0.8f : 0.5f)
                        .allowSwimming(true)
                        .enableDrowning(true)
                        .makeMobsFloat(true)
                        .allowBoats(false)
                        .allowSprinting(false)
                        .fallDistanceModifier(0.5f)
                        .build()
        );
        // Same shape as plain ichor, but the exemption comes from the SIFT_NATIVES entity tag
        // instead of IchorEffects. All other entities get the milder 0.014 and 0.6.
        EntityFluidInteractionRegistry.register(
                SiftTags.Fluids.IRIDESCENT_ICHOR,
                FluidBehavior.simple()
                        .movementSpeed(entity -> entity.is(SiftTags.EntityTypes.SIFT_NATIVES) ? 0.020f : 0.014f)
                        .movementSlowdown(entity -> entity.is(SiftTags.EntityTypes.SIFT_NATIVES) ? 0.8f : 0.6f)
                        .allowSwimming(true)
                        .enableDrowning(true)
                        .makeMobsFloat(true)
                        .allowBoats(false)
                        .allowSprinting(false)
                        .fallDistanceModifier(0.5f)
                        .build()
        );

        // Gives the iridescent ichor block the lava path type plus a damaging-in-neighbour type,
        // so pathfinding treats it like lava.
        LandPathTypeRegistry.register(SiftBlocks.IRIDESCENT_ICHOR, PathType.LAVA, PathType.DAMAGING_IN_NEIGHBOR);
    }
}
