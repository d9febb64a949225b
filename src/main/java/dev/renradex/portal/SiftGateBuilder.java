/*
 * Builds the destination gate in The Sift for a portal that has no linked twin. The source frame's
 * X and Z are clamped to the Sift's world border. Up to 25 candidate sites, 20 blocks apart in
 * rings around that point, are scored by how uneven and how wet the sampled ground is. The
 * lowest-scoring site gets a levelled platform, a cleared air volume, an awakened deepslate frame
 * filled with portal blocks, lantern posts and crystal clusters. It is then stored as an OPEN
 * record facing the frame's normal.
 */
package dev.renradex.portal;

import dev.renradex.RenraDex;
import dev.renradex.block.SiftPortalBlock;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftDimensions;
import dev.renradex.util.SiftWorldUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Builds a gate inside The Sift from the footprint of the one the player stepped into.
 *
 * Candidate sites around the mirrored position are scored against the heightmap for flatness and
 * water; the best one gets a levelled platform, a cleared volume and the frame itself.
 */
public final class SiftGateBuilder {

    /** Spacing between candidate sites, in blocks. */
    private static final int SEARCH_STEP = 20;
    /** Extra headroom cleared above the gate's height. */
    private static final int PLATFORM_DEPTH = 3;

    private SiftGateBuilder() {}

    /**
     * @return the new record, or empty if no candidate site could be chosen
     */
    public static Optional<SiftPortalRecord> build(ServerLevel sift, PortalFrame source, SiftWorldData data) {
        int width = source.width();
        int height = source.height();
        Direction.Axis axis = source.widthAxis();
        // Any axis other than X is treated as Z, and the width runs in the positive direction
        // along it.
        Direction widthDir = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;

        Vec3 centre = source.centre();
        // Only X and Z of this point are used later; the Y is replaced by the scored ground
        // height.
        BlockPos wanted = sift.getWorldBorder().clampToBounds(centre.x, 64.0D, centre.z);

        BlockPos bestOrigin = null;
        double bestScore = Double.MAX_VALUE;

        // Spiral outward from the ideal spot so the gate stays close to where the player stands.
        for (int[] offset : spiral()) {
            // With wanted at x 100, z 40 and offset {1, -2}, the candidate centre is x 120, z 0.
            int cx = wanted.getX() + offset[0] * SEARCH_STEP;
            int cz = wanted.getZ() + offset[1] * SEARCH_STEP;
            // Moves back by half the width, rounded down, so the footprint is centred; a width of
            // 5 shifts it 2 blocks against widthDir.
            BlockPos origin = new BlockPos(cx, 0, cz).relative(widthDir, -width / 2);

            double[] result = evaluate(sift, origin, widthDir, axis, width);
            // The strict comparison keeps the earlier, nearer site when scores tie.
            if (result[0] < bestScore) {
                bestScore = result[0];
                // result[1] holds a whole median height, so the cast loses nothing.
                bestOrigin = new BlockPos(origin.getX(), (int) result[1], origin.getZ());
            }
            // A score under 2 means nearly flat, dry ground, and the first such site ends the
            // search.
            if (bestScore < 2.0D) break;
        }
        if (bestOrigin == null) return Optional.empty();

        // Keeps the floor 8 blocks above the bottom and leaves room for the frame plus 8 blocks
        // below the logical top. With min Y 0, logical height 256 and gate height 5, the floor
        // stays between 8 and 243.
        int floorY = Mth.clamp(bestOrigin.getY(), sift.getMinY() + 8, sift.getMinY() + sift.getLogicalHeight() - height - 8);
        // The frame origin is one block above the floor, so the platform placed at origin.below()
        // lands at the chosen floor height.
        BlockPos origin = new BlockPos(bestOrigin.getX(), floorY + 1, bestOrigin.getZ());
        PortalFrame frame = new PortalFrame(origin, axis, width, height);

        place(sift, frame);

        SiftPortalRecord record = data.createPortal(SiftDimensions.THE_SIFT, frame, SiftPortalRecord.State.OPEN);
        record.front = frame.normal();
        data.changed();
        RenraDex.LOGGER.info("Built Sift gate {} at {}", record.id, origin);
        return Optional.of(record);
    }

    /** @return { roughness score, floor Y } for a candidate footprint; lower is better. */
    private static double[] evaluate(ServerLevel level, BlockPos origin, Direction widthDir, Direction.Axis axis, int width) {
        // Sample along the facade to measure how flat the ground under the frame is.
        Direction normal = axis == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
        // Samples are taken every 3 blocks from 2 before the width to 1 past it, and at -3, 0 and
        // 3 along the normal. A width of 4 gives w of -2, 1 and 4, for 9 samples.
        List<Integer> heights = new ArrayList<>();
        int wet = 0;

        for (int w = -2; w <= width + 1; w += 3) {
            for (int n = -3; n <= 3; n += 3) {
                BlockPos column = origin.relative(widthDir, w).relative(normal, n);
                // Loads the chunk first, so the heightmap read reflects generated terrain.
                level.getChunk(column.getX() >> 4, column.getZ() >> 4);
                // This value is both the stored height and the block that is tested for fluid.
                int top = SiftWorldUtil.surfaceY(level, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.getX(), column.getZ()) - 1;
                heights.add(top);
                if (!level.getFluidState(new BlockPos(column.getX(), top, column.getZ())).isEmpty()) wet++;
            }
        }
        Collections.sort(heights);
        // For an even count the upper middle is taken; sorted heights 62, 63, 63, 70 give 63.
        int median = heights.get(heights.size() / 2);
        double variance = 0.0D;
        // This is the mean squared deviation from the median; for 62, 63, 63, 70 it is (1 + 0 + 0
        // + 49) / 4 = 12.5.
        for (int h : heights) variance += (h - median) * (h - median);
        variance /= heights.size();

        // Each wet sample adds 30. A median within 10 blocks of the bottom adds 10,000, so such a
        // site wins only if every candidate is as bad.
        double score = variance + wet * 30.0D;
        if (median <= level.getMinY() + 10) score += 10_000.0D;
        return new double[] { score, median };
    }

    /**
     * Yields the centre, then the rings at Chebyshev radius 1 and 2, for 1 + 8 + 16 = 25 offsets
     * with the nearer ring first.
     */
    private static List<int[]> spiral() {
        List<int[]> out = new ArrayList<>();
        out.add(new int[] { 0, 0 });
        for (int r = 1; r <= 2; r++) {
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
                if (Math.max(Math.abs(x), Math.abs(z)) == r) out.add(new int[] { x, z });
            }
        }
        return out;
    }

    private static void place(ServerLevel level, PortalFrame frame) {
        Direction widthDir = frame.widthDirection();
        Direction normal = frame.normal();
        int width = frame.width();
        int height = frame.height();

        BlockState polished = SiftBlocks.POLISHED_SIFTSTONE.defaultBlockState();
        BlockState bricks = SiftBlocks.SIFTSTONE_BRICKS.defaultBlockState();
        BlockState chiseled = SiftBlocks.CHISELED_SIFTSTONE.defaultBlockState();
        BlockState stone = SiftBlocks.SIFTSTONE.defaultBlockState();

        // Levelled floor on soft ground, plus a clearing volume in front of and behind the facade.
        for (int w = -2; w <= width + 1; w++) {
            for (int n = -3; n <= 3; n++) {
                BlockPos floor = frame.origin().relative(widthDir, w).relative(normal, n).below();
                boolean edge = w == -2 || w == width + 1 || Math.abs(n) == 3;
                // The platform is width + 4 by 7 blocks: corners get chiseled stone, other border
                // blocks get bricks, and the inside is polished.
                boolean corner = (w == -2 || w == width + 1) && Math.abs(n) == 3;

                // UPDATE_CLIENTS sends the change to clients without notifying neighbours.
                level.setBlock(floor, corner ? chiseled : edge ? bricks : polished, Block.UPDATE_CLIENTS);
                BlockPos.MutableBlockPos below = floor.below().mutable();
                // Fills downward through anything that is not a solid-rendering, fluid-free block,
                // for at most 48 blocks and never at min Y itself. The first two layers are
                // bricks, the rest plain siftstone.
                for (int d = 0; d < 48 && below.getY() > level.getMinY(); d++) {
                    BlockState state = level.getBlockState(below);
                    if (state.isSolidRender() && state.getFluidState().isEmpty()) break;
                    level.setBlock(below, d < 2 ? bricks : stone, Block.UPDATE_CLIENTS);
                    below.move(Direction.DOWN);
                }
                // Clears height + 3 blocks above every platform block; the frame is placed after
                // this, so the clearing cannot remove it.
                for (int h = 0; h < height + PLATFORM_DEPTH; h++) {
                    level.setBlock(floor.above(h + 1), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }

        BlockState frameState = SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE.defaultBlockState();
        for (BlockPos pos : frame.frameBlocks()) {
            level.setBlock(pos, frameState, Block.UPDATE_CLIENTS);
        }

        // The portal blocks take the frame's width axis.
        BlockState portal = SiftBlocks.SIFT_PORTAL.defaultBlockState().setValue(SiftPortalBlock.AXIS, frame.widthAxis());
        for (BlockPos pos : frame.interiorBlocksFromCentre()) {
            level.setBlock(pos, portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        }

        // Lantern posts on the platform corners, crystal clusters beside the frame.
        BlockState wall = SiftBlocks.SIFTSTONE_BRICK_WALL.defaultBlockState();
        BlockState lantern = Blocks.SOUL_LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, false);
        // The wall posts stand on the four chiseled corner blocks, each topped by a standing soul
        // lantern. UPDATE_ALL also notifies neighbours.
        for (int w : new int[] { -2, width + 1 }) {
            for (int n : new int[] { -3, 3 }) {
                BlockPos post = frame.origin().relative(widthDir, w).relative(normal, n);
                level.setBlock(post, wall, Block.UPDATE_ALL);
                level.setBlock(post.above(), lantern, Block.UPDATE_ALL);
            }
        }
        BlockState crystal = SiftBlocks.SIFT_CRYSTAL_CLUSTER.defaultBlockState();
        // Clusters sit one block before and one past the width, one block in front of and behind
        // the plane.
        for (int w : new int[] { -1, width }) {
            for (int n : new int[] { -1, 1 }) {
                BlockPos pos = frame.origin().relative(widthDir, w).relative(normal, n);
                level.setBlock(pos, crystal, Block.UPDATE_ALL);
            }
        }
    }
}
