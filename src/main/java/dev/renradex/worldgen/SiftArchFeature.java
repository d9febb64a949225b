/*
 * Builds a stone arch across a random horizontal direction, between two footings whose ground
 * heights come from the world-surface heightmap. The arch is first gathered as a set of positions:
 * spheres swept along a sine curve, plus a short cylinder under each end. Placement is all or
 * nothing: if any gathered position holds a tree part, nothing is written. After that the body is
 * written, and a second pass over the same set crowns blocks that have air above and hangs drape
 * from blocks that have air below.
 */
package dev.renradex.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftTags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HangingMossBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * A stone arch between two sunk footings, crowned on its top surface,
 * with veilwillow drape hanging from its underside.
 */
public record SiftArchFeature(int minSpan, int maxSpan, int minHeight, int maxHeight, float thickness,
                              BlockState body, BlockState crown) implements Feature {
    public static final MapCodec<SiftArchFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(6, 30).fieldOf("min_span").forGetter(SiftArchFeature::minSpan),
            Codec.intRange(6, 30).fieldOf("max_span").forGetter(SiftArchFeature::maxSpan),
            Codec.intRange(4, 40).fieldOf("min_height").forGetter(SiftArchFeature::minHeight),
            Codec.intRange(4, 40).fieldOf("max_height").forGetter(SiftArchFeature::maxHeight),
            Codec.floatRange(1.0F, 6.0F).fieldOf("thickness").forGetter(SiftArchFeature::thickness),
            BlockState.CODEC.fieldOf("body").forGetter(SiftArchFeature::body),
            BlockState.CODEC.fieldOf("crown").forGetter(SiftArchFeature::crown)
    ).apply(i, SiftArchFeature::new));

    @Override
    public MapCodec<SiftArchFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
        if (!level.getBlockState(origin.below()).is(SiftTags.Blocks.SIFT_SOIL)
                && !level.getBlockState(origin.below()).is(SiftTags.Blocks.BASE_STONE_SIFT)) {
            return false;
        }
        // Both draws keep the bound at least 1, so a maximum below its minimum yields the minimum.
        int span = minSpan + random.nextInt(Math.max(1, maxSpan - minSpan + 1));
        int height = minHeight + random.nextInt(Math.max(1, maxHeight - minHeight + 1));
        // Half a turn is enough, because the opposite direction would give the same two footings
        // with their ends swapped.
        double angle = random.nextDouble() * Math.PI;
        double dx = Math.cos(angle);
        double dz = Math.sin(angle);
        double half = span / 2.0;
        int ax = Mth.floor(origin.getX() - dx * half);
        int az = Mth.floor(origin.getZ() - dz * half);
        int bx = Mth.floor(origin.getX() + dx * half);
        int bz = Mth.floor(origin.getZ() + dz * half);
        int groundA = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, ax, az);
        int groundB = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, bx, bz);
        // Skip when the footings differ too much in height.
        if (Math.abs(groundA - groundB) > height / 2) {
            // With height 12, footings more than 6 blocks apart in height are rejected.
            return false;
        }
        // The crest height and the drape check are both measured from the lower footing.
        int base = Math.min(groundA, groundB);

        Set<BlockPos> stone = new HashSet<>();
        // Three samples per block of span keep neighbouring spheres overlapping, so the arch has
        // no gaps.
        int steps = span * 3;
        for (int s = 0; s <= steps; s++) {
            double t = (double) s / steps;
            double x = origin.getX() + dx * (t - 0.5) * span;
            double z = origin.getZ() + dz * (t - 0.5) * span;
            double groundHere = Mth.lerp(t, groundA, groundB);
            // Ends rest on their own ground (t = 0 gives groundA, t = 1 gives groundB). At t = 0.5
            // the terms cancel to base + height. For example, ground 64 and 68 with height 12 puts
            // the crest at 76.
            double y = groundHere + Math.sin(Math.PI * t) * (height + base - groundHere);
            // Thinnest at the crest, thicker toward the two ends.
            double r = thickness * (1.0 + 0.6 * Math.pow(Math.abs(t - 0.5) * 2.0, 3.0))
                    * (0.85 + random.nextDouble() * 0.3);
            // Thickness 2 gives a radius of about 3.2 at the ends and 2.0 at the crest, each
            // scaled by a random factor between 0.85 and 1.15.
            int ir = (int) Math.ceil(r);
            for (int ox = -ir; ox <= ir; ox++) {
                for (int oy = -ir; oy <= ir; oy++) {
                    for (int oz = -ir; oz <= ir; oz++) {
                        if (ox * ox + oy * oy + oz * oz <= r * r) {
                            // Overlapping spheres map to the same block position, and the set
                            // keeps only one copy of each.
                            stone.add(BlockPos.containing(x + ox, y + oy, z + oz));
                        }
                    }
                }
            }
        }
        for (int[] foot : new int[][] {{ax, az, groundA}, {bx, bz, groundB}}) {
            // Footings are cylinders of radius ceil(thickness × 1.4), for example 3 for thickness
            // 2. Each runs from four blocks below its ground height to one above, anchoring the
            // ends.
            int r = (int) Math.ceil(thickness * 1.4);
            for (int ox = -r; ox <= r; ox++) {
                for (int oz = -r; oz <= r; oz++) {
                    if (ox * ox + oz * oz <= r * r) {
                        for (int y = foot[2] - 4; y <= foot[2] + 1; y++) {
                            stone.add(new BlockPos(foot[0] + ox, y, foot[1] + oz));
                        }
                    }
                }
            }
        }
        // Don't build through trees.
        for (BlockPos p : stone) {
            // This check runs over the whole set before any write, so a single tree block cancels
            // the entire arch.
            if (SiftFeatureUtil.isTreePart(level.getBlockState(p))) {
                return false;
            }
        }
        for (BlockPos p : stone) {
            // Positions in the top two layers of the world are skipped.
            if (p.getY() >= level.getMaxY() - 1) {
                continue;
            }
            BlockState current = level.getBlockState(p);
            if (current.isAir() || current.canBeReplaced() || current.is(SiftTags.Blocks.SIFT_SOIL)
                    || current.is(SiftTags.Blocks.BASE_STONE_SIFT)) {
                level.setBlock(p, body, Block.UPDATE_CLIENTS);
            }
        }
        // Crown the exposed top; hang drape from the underside.
        BlockState drape = SiftBlocks.VEILWILLOW_DRAPE.defaultBlockState();
        for (BlockPos p : stone) {
            // Positions that kept other solid blocks, because they were not replaced, get neither
            // crown nor drape.
            if (!level.getBlockState(p).is(body.getBlock())) {
                continue;
            }
            if (level.getBlockState(p.above()).isAir()) {
                level.setBlock(p, crown, Block.UPDATE_CLIENTS);
            } else if (level.getBlockState(p.below()).isAir() && p.getY() > base + 3 && random.nextInt(9) == 0) {
                int len = 1 + random.nextInt(4);
                int placed = 0;
                // Counts air from one block below the stone downward, stopping at the first solid
                // block or at len.
                while (placed < len && level.getBlockState(p.below(placed + 1)).isAir()) {
                    placed++;
                }
                // Starting at 1 puts the drape directly under the stone, and the lowest piece is
                // the tip.
                for (int i = 1; i <= placed; i++) {
                    level.setBlock(p.below(i), drape.setValue(HangingMossBlock.TIP, i == placed),
                            Block.UPDATE_CLIENTS);
                }
            }
        }
        return true;
    }
}
