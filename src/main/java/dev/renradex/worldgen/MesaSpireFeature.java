/*
 * Builds a spire from stacked horizontal disks of siftstone, from four blocks below the origin up
 * to a random height, then caps it with two blush sculk disks and hangs veilwillow drape under the
 * cap. Each layer is centred on a drift offset that grows in small random steps, so the column
 * leans a little as it rises. Every rejection check (ground, world height, nearby trees) runs
 * before any block is written. The disk method is the only writer for stone and cap, and it
 * overwrites only air, replaceable blocks and the two sift block tags.
 */
package dev.renradex.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HangingMossBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * A slowly drifting stone spire topped with a blush sculk cap, with
 * veilwillow drape hanging from the cap's underside.
 */
public record MesaSpireFeature(int minHeight, int maxHeight, int minRadius, int maxRadius)
        implements Feature {
    public static final MapCodec<MesaSpireFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(4, 48).fieldOf("min_height").forGetter(MesaSpireFeature::minHeight),
            Codec.intRange(4, 48).fieldOf("max_height").forGetter(MesaSpireFeature::maxHeight),
            Codec.intRange(1, 8).fieldOf("min_radius").forGetter(MesaSpireFeature::minRadius),
            Codec.intRange(1, 8).fieldOf("max_radius").forGetter(MesaSpireFeature::maxRadius)
    ).apply(i, MesaSpireFeature::new));

    @Override
    public MapCodec<MesaSpireFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
        BlockState ground = level.getBlockState(origin.below());
        if (!ground.is(SiftTags.Blocks.SIFT_SOIL) && !ground.is(SiftTags.Blocks.BASE_STONE_SIFT)) {
            return false;
        }
        // The bound is kept at least 1 so nextInt stays valid when maxHeight is below minHeight;
        // in that case height is just minHeight. With min 10 and max 14 this is nextInt(5), giving
        // 10 to 14.
        int height = minHeight + random.nextInt(Math.max(1, maxHeight - minHeight + 1));
        // Radius is uniform between the two bounds, for example 2.0 to 5.0 for min 2 and max 5.
        float radius = minRadius + random.nextFloat() * (maxRadius - minRadius);
        // Leaves a four-block margin above the spire's top for the cap layers.
        if (origin.getY() + height + 4 >= level.getMaxY()) {
            return false;
        }
        // Radius 3.2 gives a clearance cylinder of radius 4 + 4 = 8, running from the origin up
        // past the top.
        int clearance = (int) Math.ceil(radius) + 4;
        if (SiftFeatureUtil.treeInCylinder(level, origin, clearance, origin.getY(), origin.getY() + height + 2)) {
            return false;
        }

        BlockState stone = SiftBlocks.SIFTSTONE.defaultBlockState();
        BlockState cap = SiftBlocks.BLUSH_SCULK.defaultBlockState();
        double phase = random.nextDouble() * Math.PI * 2;
        double driftX = 0.0;
        double driftZ = 0.0;
        double driftAngle = random.nextDouble() * Math.PI * 2;
        // Starting at -4 sinks the bottom layers into the ground as a footing.
        for (int y = -4; y < height; y++) {
            // Buried layers clamp t to 0. Higher layers shrink toward 75% of the radius: radius 4,
            // height 20, layer 19 gives t 0.95 and 4 × 0.7625 ≈ 3.05, plus a wobble of up to
            // ±0.45.
            float t = (float) Math.max(0, y) / height;
            // Narrows toward the top, with a sine wobble in the radius.
            double r = radius * (1.0 - 0.25 * t) + Math.sin(y * 0.45 + phase) * 0.45;
            // About one layer in six moves 0.35 along a single fixed direction. The offset is
            // floored, so three moves along x (1.05) shift the layer by one block.
            if (y > 0 && random.nextInt(6) == 0) {
                driftX += Math.cos(driftAngle) * 0.35;
                driftZ += Math.sin(driftAngle) * 0.35;
            }
            disk(level, origin.offset(Mth.floor(driftX), y, Mth.floor(driftZ)), r, stone, random, 0.2F);
        }
        // The cap follows the spire's drift.
        BlockPos capCentre = origin.offset(Mth.floor(driftX), height, Mth.floor(driftZ));
        // Ranges from radius + 1.5 to radius + 2.5, so the cap overhangs the shaft.
        double capRadius = radius + 1.5 + random.nextDouble();
        disk(level, capCentre.below(), capRadius, cap, random, 0.4F);
        // The upper cap layer is 0.8 narrower and a little smoother than the one below it.
        disk(level, capCentre, capRadius - 0.8, cap, random, 0.3F);

        BlockState drape = SiftBlocks.VEILWILLOW_DRAPE.defaultBlockState();
        int ir = (int) Math.ceil(capRadius);
        for (int dx = -ir; dx <= ir; dx++) {
            for (int dz = -ir; dz <= ir; dz++) {
                // This is one block under the lower cap layer. Drape starts only where cap is
                // directly above and air is here, in one spot out of four.
                BlockPos under = capCentre.offset(dx, -2, dz);
                if (level.getBlockState(under.above()).is(cap.getBlock())
                        && level.getBlockState(under).isAir() && random.nextInt(4) == 0) {
                    int len = 1 + random.nextInt(4);
                    int placed = 0;
                    // Counts air downward up to len, so a drape stops at the first non-air block
                    // and may be shorter than len.
                    while (placed < len && level.getBlockState(under.below(placed)).isAir()) {
                        placed++;
                    }
                    for (int i = 0; i < placed; i++) {
                        // Only the lowest placed block is marked as the tip.
                        level.setBlock(under.below(i), drape.setValue(HangingMossBlock.TIP, i == placed - 1),
                                Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Fills the cells within radius of centre in one horizontal layer. Cells in the outermost
     * block of the radius lose a random amount of up to 2 × roughness. With radius 4 and roughness
     * 0.2, a cell at distance 3.8 is kept only when the random float is at most 0.5. Random values
     * are drawn only for those edge cells.
     */
    private void disk(WorldGenLevel level, BlockPos centre, double radius, BlockState state, RandomSource random,
                      float roughness) {
        int ir = (int) Math.ceil(radius);
        for (int dx = -ir; dx <= ir; dx++) {
            for (int dz = -ir; dz <= ir; dz++) {
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d <= radius - (d > radius - 1.0 ? random.nextFloat() * roughness * 2 : 0)) {
                    BlockPos p = centre.offset(dx, 0, dz);
                    BlockState current = level.getBlockState(p);
                    // Solid blocks outside the sift tags are left as they are, so the shape can
                    // have gaps where it meets other blocks.
                    if (current.isAir() || current.canBeReplaced() || current.is(SiftTags.Blocks.SIFT_SOIL)
                            || current.is(SiftTags.Blocks.BASE_STONE_SIFT)) {
                        level.setBlock(p, state, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }
}
