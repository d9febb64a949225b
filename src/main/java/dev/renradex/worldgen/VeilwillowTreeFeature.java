/*
 * Grows one willow into a world-generation level, using a height and radius drawn from the
 * codec-configured ranges. place checks the soil below the origin, the build limit and the
 * straight column above the origin. It then collects log and leaf positions in two in-memory sets:
 * a trunk that can step sideways, two to four crooked boughs, and one leaf lobe above the trunk
 * top plus one at each bough end. Root flares are written as they are chosen; logs are written
 * next, then leaves, whose distance values come from leafDistances, and finally moss hanging from
 * the lowest leaves.
 */
package dev.renradex.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftTags;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.HangingMossBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * A willow: a drifting trunk, slim crooked boughs, then a wide crown made of rounded
 * leaf lobes with a ragged edge. Hanging moss drapes from the skirt.
 */
public record VeilwillowTreeFeature(
        int minHeight, int maxHeight, int minRadius, int maxRadius) implements Feature {

    public static final MapCodec<VeilwillowTreeFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(2, 32).fieldOf("min_height").forGetter(VeilwillowTreeFeature::minHeight),
            Codec.intRange(2, 32).fieldOf("max_height").forGetter(VeilwillowTreeFeature::maxHeight),
            Codec.intRange(1, 8).fieldOf("min_radius").forGetter(VeilwillowTreeFeature::minRadius),
            Codec.intRange(1, 8).fieldOf("max_radius").forGetter(VeilwillowTreeFeature::maxRadius))
            .apply(i, VeilwillowTreeFeature::new));

    @Override
    public MapCodec<VeilwillowTreeFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
        BlockState ground = level.getBlockState(origin.below());
        if (!ground.is(SiftTags.Blocks.SIFT_SOIL) && !ground.is(BlockTags.SUPPORTS_VEGETATION)) {
            return false;
        }
        // The bound is the width of the inclusive range, so min 5 and max 8 gives 5 + nextInt(4),
        // a height from 5 to 8; if max is below min, the bound is clamped to 1 and the minimum is
        // used.
        int height = minHeight + random.nextInt(Math.max(1, maxHeight - minHeight + 1));
        int radius = minRadius + random.nextInt(Math.max(1, maxRadius - minRadius + 1));
        // The trunk top plus the crown radius plus a two-block margin must stay below the level's
        // maximum Y, or nothing is placed.
        if (origin.getY() + height + radius + 2 >= level.getMaxY()) {
            return false;
        }
        // Only the straight column is checked; positions the trunk drifts onto are still guarded
        // by canReplace when logs are written.
        for (int y = 0; y < height; y++) {
            if (!canReplace(level.getBlockState(origin.above(y)))) {
                return false;
            }
        }

        Set<BlockPos> logs = new HashSet<>();
        Set<BlockPos> leaves = new HashSet<>();
        BlockState log = SiftBlocks.VEILWILLOW_LOG.defaultBlockState();

        // Drifting trunk.
        Direction lean = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        BlockPos.MutableBlockPos cursor = origin.mutable();
        for (int y = 0; y < height; y++) {
            logs.add(cursor.immutable());
            // Drift happens only from the third level up to three below the top, with a
            // one-in-four chance, and always along the same lean; the shifted block shares the Y
            // of the block it came from, so the trunk stays face-connected.
            if (y > 1 && y < height - 2 && random.nextInt(4) == 0) {
                cursor.move(lean);
                logs.add(cursor.immutable());
            }
            cursor.move(Direction.UP);
        }
        // The cursor ends one above the last log, so moving down gives the trunk top.
        BlockPos top = cursor.below().immutable();

        // Root flares binding into the soil.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // Each side gets a flare with a two-in-three chance: one block beside the trunk at
            // origin level, and an optional second block one step further out and one lower, laid
            // horizontally along that side's axis.
            if (random.nextInt(3) != 0) {
                int len = 1 + random.nextInt(2);
                for (int i = 1; i <= len; i++) {
                    BlockPos root = origin.relative(dir, i).below(i > 1 ? 1 : 0);
                    if (canReplace(level.getBlockState(root)) || level.getBlockState(root).is(SiftTags.Blocks.SIFT_SOIL)) {
                        level.setBlock(root,
                                log.setValue(RotatedPillarBlock.AXIS, dir.getAxis()), 19);
                    }
                }
            }
        }

        // Slim, crooked boughs fan out — each with a small sub-crown of its own.
        int lobes = 2 + random.nextInt(3);
        // Slot 0 holds the main crown just above the trunk top; slots 1 to lobes hold the bough
        // ends.
        BlockPos[] lobeCentres = new BlockPos[lobes + 1];
        lobeCentres[0] = top.above(1);

        for (int l = 1; l <= lobes; l++) {
            Direction dir = Direction.Plane.HORIZONTAL.getRandomDirection(random);
            // A bough is 1 to radius-1 blocks long, and at least 1.
            int len = 1 + random.nextInt(Math.max(1, radius - 1));
            BlockPos branch = top.below(random.nextInt(2));
            for (int i = 1; i <= len; i++) {
                branch = branch.relative(dir);
                // A bough rises one block on every second step, so a length of 4 climbs 2.
                if (i % 2 == 0) {
                    branch = branch.above();
                }
                logs.add(branch);
            }
            lobeCentres[l] = branch.above();
        }

        for (int l = 0; l < lobeCentres.length; l++) {
            BlockPos c = lobeCentres[l];
            // The main crown is a little wider than the radius, while side lobes vary between
            // radius-0.5 and radius+0.5; for radius 3 the main crown has r 3.5, ry about 2.17, and
            // loops over dx and dz from -4 to 4 and dy from -3 to 3.
            float r = l == 0 ? radius + 0.5F : radius - 0.5F + random.nextFloat();
            float ry = r * 0.62F;
            int ir = (int) Math.ceil(r);
            for (int dx = -ir; dx <= ir; dx++) {
                for (int dy = (int) -Math.ceil(ry); dy <= (int) Math.ceil(ry); dy++) {
                    for (int dz = -ir; dz <= ir; dz++) {
                        // This is the normalised ellipsoid equation: values up to 1 lie inside,
                        // and the outer shell above 0.75 loses about a third of its blocks to give
                        // a ragged edge.
                        double d = (dx * dx + dz * dz) / (double) (r * r) + (dy * dy) / (double) (ry * ry);
                        if (d <= 1.0) {
                            if (d > 0.75 && random.nextFloat() < 0.35F) {
                                continue;
                            }
                            BlockPos p = c.offset(dx, dy, dz);
                            if (!logs.contains(p)) {
                                leaves.add(p);
                            }
                        }
                    }
                }
            }
        }

        // Wood first.
        for (BlockPos p : logs) {
            // Wood is written before any leaves, so leaves already in the way turn into logs, and
            // the new leaves never replace these logs, since canReplace rejects log states.
            if (canReplace(level.getBlockState(p))) {
                level.setBlock(p, log, 19);
            }
        }

        Map<BlockPos, Integer> distances = leafDistances(logs, leaves);
        Set<BlockPos> placedLeaves = new HashSet<>();
        for (var e : distances.entrySet()) {
            // Leaves left at distance 7 are not reached from any log and are skipped; the rest are
            // written as non-persistent, with their real distance.
            if (e.getValue() < 7 && canReplace(level.getBlockState(e.getKey()))) {
                level.setBlock(e.getKey(),
                        SiftBlocks.VEILWILLOW_LEAVES.defaultBlockState()
                                .setValue(LeavesBlock.DISTANCE, e.getValue())
                                .setValue(LeavesBlock.PERSISTENT, false),
                        19);
                placedLeaves.add(e.getKey());
            }
        }

        // Hanging moss draped from the skirt.
        BlockState drape = SiftBlocks.VEILWILLOW_DRAPE.defaultBlockState();
        for (BlockPos p : placedLeaves) {
            BlockPos below = p.below();
            // A leaf counts as hem only when the block below it is neither a placed leaf nor a
            // log.
            if (placedLeaves.contains(below) || logs.contains(below)) {
                continue; // only along the hem
            }
            if (random.nextFloat() > 0.32F) {
                continue;
            }
            // The run of air below the hem is measured first, up to 1 to 5 blocks, so that the
            // last block written can be marked as the tip.
            int length = 1 + random.nextInt(5);
            int placed = 0;
            for (int i = 0; i < length; i++) {
                BlockPos d = below.below(i);
                if (!level.getBlockState(d).isAir()) {
                    break;
                }
                placed++;
            }
            for (int i = 0; i < placed; i++) {
                level.setBlock(below.below(i),
                        drape.setValue(HangingMossBlock.TIP, i == placed - 1), 19);
            }
        }
        return true;
    }

    private static boolean canReplace(BlockState state) {
        // Air, replaceable blocks, any leaves and existing drape may be overwritten, so
        // neighbouring crowns can overlap.
        return state.isAir() || state.canBeReplaced() || state.is(BlockTags.LEAVES)
                || state.is(SiftBlocks.VEILWILLOW_DRAPE);
    }

    /**
     * Breadth-first search started from every leaf that shares a face with a log, at distance 1,
     * with each further face step adding one. Because the queue is processed in order, the first
     * value a leaf receives is its shortest path. Leaves at 7 stop spreading, and any leaf never
     * reached is set to 7.
     */
    private static Map<BlockPos, Integer> leafDistances(Set<BlockPos> logs, Set<BlockPos> leaves) {
        Map<BlockPos, Integer> dist = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        for (BlockPos log : logs) {
            for (Direction dir : Direction.values()) {
                BlockPos n = log.relative(dir);
                if (leaves.contains(n) && !dist.containsKey(n)) {
                    dist.put(n, 1);
                    queue.add(n);
                }
            }
        }
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            int d = dist.get(p);
            if (d >= 7) {
                continue;
            }
            for (Direction dir : Direction.values()) {
                BlockPos n = p.relative(dir);
                if (leaves.contains(n) && !dist.containsKey(n)) {
                    dist.put(n, d + 1);
                    queue.add(n);
                }
            }
        }
        for (BlockPos leaf : leaves) {
            dist.putIfAbsent(leaf, 7);
        }
        return dist;
    }
}
