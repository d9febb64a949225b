package dev.renradex.worldgen;

import com.mojang.serialization.MapCodec;

import dev.renradex.RenraDex;
import dev.renradex.registry.SiftBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

import org.jspecify.annotations.Nullable;

/**
 * A way up onto a floating island: a spiral staircase beside large
 * islands, or a soul vent on the ground below the rim of small ones.
 */
public record IslandAccessFeature() implements Feature {
    public static final MapCodec<IslandAccessFeature> CODEC = MapCodec.unit(IslandAccessFeature::new);

    public static final AtomicInteger STAIRCASES = new AtomicInteger();
    public static final AtomicInteger VENTS = new AtomicInteger();
    public static final Queue<BlockPos> RECENT_STAIRCASES = new ConcurrentLinkedQueue<>();
    public static final Queue<BlockPos> RECENT_VENTS = new ConcurrentLinkedQueue<>();

    /** Vertical band searched for island columns. */
    private static final int ISLAND_TOP = 180;
    private static final int ISLAND_BOTTOM = 140;
    /** Half-width of the island search around the chunk centre. */
    private static final int WINDOW = 22;
    private static final int SPIRAL_RADIUS = 5;
    /** Percentage of small islands that get a vent. */
    private static final int SMALL_VENT_PERCENT = 45;

    @Override
    public MapCodec<IslandAccessFeature> codec() {
        return CODEC;
    }

    /** An island column: its topmost solid block and the lowest block of that solid run. */
    private record Column(int x, int z, int top, int bottom) {
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
        // Centre of the chunk holding origin; for example x = 37 gives (37 >> 4 << 4) + 8 = 40.
        int cx = (origin.getX() >> 4 << 4) + 8;
        int cz = (origin.getZ() >> 4 << 4) + 8;
        Column seed = islandColumn(level, cx, cz);
        if (seed == null) {
            // If the chunk centre has no island column, try up to twelve random spots within the
            // chunk before giving up.
            for (int i = 0; i < 12 && seed == null; i++) {
                seed = islandColumn(level, cx - 8 + random.nextInt(16), cz - 8 + random.nextInt(16));
            }
        }
        if (seed == null) {
            return false;
        }
        // Flood fill over island columns in four directions, bounded by the search window; island
        // holds packed x/z keys so each column is visited once.
        Set<Long> island = new HashSet<>();
        List<Column> rim = new ArrayList<>();
        ArrayDeque<Column> queue = new ArrayDeque<>();
        queue.add(seed);
        island.add(key(seed.x, seed.z));
        boolean large = false;
        int sumX = 0;
        int sumZ = 0;
        while (!queue.isEmpty()) {
            Column c = queue.poll();
            sumX += c.x;
            sumZ += c.z;
            boolean edge = false;
            for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int nx = c.x + d[0];
                int nz = c.z + d[1];
                // Neighbours outside the window are never explored, so sizes and centres of large
                // islands cover only the part inside it.
                if (Math.abs(nx - cx) > WINDOW || Math.abs(nz - cz) > WINDOW) {
                    // The island reaches past the search window: treat it as large.
                    large = true;
                    continue;
                }
                if (island.contains(key(nx, nz))) {
                    continue;
                }
                Column n = islandColumn(level, nx, nz);
                if (n == null) {
                    edge = true;
                } else {
                    island.add(key(nx, nz));
                    queue.add(n);
                }
            }
            // A column with at least one in-window neighbour that is not island is a rim column.
            if (edge) {
                rim.add(c);
            }
        }
        // Twelve columns is the smallest island accepted.
        if (rim.isEmpty() || island.size() < 12) {
            // No edge to build from, or too small to count as an island.
            return false;
        }
        // The centre is the mean of visited columns; sumX and sumZ are int, so they could overflow
        // on very far coordinates with many columns.
        double centreX = (double) sumX / island.size();
        double centreZ = (double) sumZ / island.size();
        int chunkX = origin.getX() >> 4;
        int chunkZ = origin.getZ() >> 4;
        // Large islands span several chunks, so only chunks whose x and z are multiples of 8 may
        // place one, which keeps staircases at most one per 8×8 chunk grid cell.
        if (large && (Math.floorMod(chunkX, 8) != 0 || Math.floorMod(chunkZ, 8) != 0)) {
            return false;
        }
        if (!large) {
            // Only the chunk holding the island's centre places, and only for a share of islands.
            int ccx = Mth.floor(centreX) >> 4;
            int ccz = Mth.floor(centreZ) >> 4;
            // The percentage test uses floorMod, so a negative hash still maps into 0 to 99.
            long hash = (long) ccx * 341873128712L ^ (long) ccz * 132897987541L;
            boolean mine = ccx == chunkX && ccz == chunkZ && Math.floorMod(hash, 100) < SMALL_VENT_PERCENT;
            if (!mine) {
                return false;
            }
        }
        Column edge = null;
        double ox = 0;
        double oz = 0;
        // Up to 24 random rim columns are tried; the first whose outward spot passes the checks is
        // used.
        for (int attempt = 0; attempt < 24 && edge == null; attempt++) {
            Column c = rim.get(random.nextInt(rim.size()));
            double dx = c.x - centreX;
            double dz = c.z - centreZ;
            // The floor of 0.001 keeps the division finite when a rim column sits exactly on the
            // centre.
            double len = Math.max(0.001, Math.sqrt(dx * dx + dz * dz));
            double ux = dx / len;
            double uz = dz / len;
            // Distance from the rim column out to the structure's centre.
            double along = large ? 6.5 : 3.0;
            // Half-width of the footprint, which must stay inside the search window.
            int extent = large ? 7 : 3;
            // These are the same centre offsets used later by staircase (6.5) and vent (3.0);
            // change them together.
            int fx = Mth.floor(c.x + 0.5 + ux * along);
            int fz = Mth.floor(c.z + 0.5 + uz * along);
            // The spot must not be on the island itself, and the sky above it must be open enough
            // for the structure.
            if (Math.abs(fx - cx) + extent <= WINDOW && Math.abs(fz - cz) + extent <= WINDOW
                    && !island.contains(key(fx, fz))
                    && (large ? openSky(level, c, c.x + 0.5 + ux * along, c.z + 0.5 + uz * along)
                    : ventSky(level, fx, fz))) {
                edge = c;
                ox = ux;
                oz = uz;
            }
        }
        if (edge == null) {
            return false;
        }
        return large ? staircase(level, random, edge, ox, oz) : vent(level, edge, ox, oz);
    }

    /** No island column around the spiral, except near the rim column it climbs to. */
    private static boolean openSky(WorldGenLevel level, Column rim, double centreX, double centreZ) {
        // Samples 24 directions at radii 4 and 6, which bracket the spiral radius of 5 used by
        // staircase.
        for (int i = 0; i < 24; i++) {
            double a = i * Math.PI * 2 / 24.0;
            for (double r : new double[] {4.0, 6.0}) {
                int x = Mth.floor(centreX + Math.cos(a) * r);
                int z = Mth.floor(centreZ + Math.sin(a) * r);
                // Samples within Manhattan distance 3 of the rim column are skipped, since the
                // spiral meets the island there.
                if (Math.abs(x - rim.x) + Math.abs(z - rim.z) <= 3) {
                    continue;
                }
                if (islandColumn(level, x, z) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** No island column above the vent spot or its eight neighbours. */
    private static boolean ventSky(WorldGenLevel level, int x, int z) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (islandColumn(level, x + dx, z + dz) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    private static long key(int x, int z) {
        // Packs x into the high 32 bits and z into the low 32; the mask stops a negative z from
        // filling the high bits.
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /** The first solid run in the island band with open air below it, or null if there is none. */
    private static @Nullable Column islandColumn(WorldGenLevel level, int x, int z) {
        // Scans down from ISLAND_TOP to ISLAND_BOTTOM; solid means not air and holding no fluid.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, ISLAND_TOP, z);
        int top = Integer.MIN_VALUE;
        for (int y = ISLAND_TOP; y >= ISLAND_BOTTOM; y--) {
            pos.setY(y);
            // If the run continues down past ISLAND_BOTTOM, no column is returned, so islands that
            // reach the ground are not counted.
            boolean solid = !level.getBlockState(pos).isAir() && level.getBlockState(pos).getFluidState().isEmpty();
            if (solid && top == Integer.MIN_VALUE) {
                top = y;
            } else if (!solid && top != Integer.MIN_VALUE) {
                // Require six blocks of air under the run.
                for (int gap = y; gap > y - 6; gap--) {
                    pos.setY(gap);
                    if (!level.getBlockState(pos).isAir()) {
                        return null;
                    }
                }
                // The bottom is y + 1, the last solid block above the gap.
                return new Column(x, z, top, y + 1);
            }
        }
        return null;
    }

    private static int groundBelow(WorldGenLevel level, int x, int z, int fromY) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, fromY, z);
        // Returns the first non-air block at or below fromY; water counts as ground. Falls back to
        // the world minimum.
        for (int y = fromY; y > level.getMinY(); y--) {
            pos.setY(y);
            if (!level.getBlockState(pos).isAir()) {
                return y;
            }
        }
        return level.getMinY();
    }

    /**
     * A spiral of rough steps rising one block per step from the ground up
     * to the island's top, with random corner nubs and occasional thick steps.
     */
    private boolean staircase(WorldGenLevel level, RandomSource random, Column edge, double ox, double oz) {
        // The spiral's centre lies outward from the rim.
        double centreX = edge.x + 0.5 + ox * 6.5;
        double centreZ = edge.z + 0.5 + oz * 6.5;
        // Ground is searched from two below the island bottom, so the island itself is skipped.
        int ground = groundBelow(level, Mth.floor(centreX), Mth.floor(centreZ), edge.bottom - 2);
        int startY = ground + 2;
        int endY = edge.top;
        // A climb of fewer than 8 blocks is not built.
        if (endY - startY < 8) {
            return false;
        }
        // The last step lies on the side facing back toward the island.
        double endAngle = Math.atan2(-oz, -ox);
        int steps = endY - startY;
        // Each step turns 0.62 rad at radius 5, about 3.1 blocks of arc, so consecutive 3×3 steps
        // stay close.
        double stepAngle = 0.62;
        BlockState body = SiftBlocks.SIFTSTONE.defaultBlockState();
        BlockState top = SiftBlocks.BLUSH_SCULK.defaultBlockState();
        BlockState accent = SiftBlocks.CARAPACE.defaultBlockState();
        for (int i = 0; i <= steps; i++) {
            // Step 0 is the lowest; the last step ends at endAngle.
            double angle = endAngle - (steps - i) * stepAngle;
            int x = Mth.floor(centreX + Math.cos(angle) * 5.0);
            int z = Mth.floor(centreZ + Math.sin(angle) * 5.0);
            int y = startY + i;
            boolean big = random.nextInt(5) == 0;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    boolean corner = dx != 0 && dz != 0;
                    if (corner && !big && random.nextBoolean()) {
                        continue;
                    }
                    // setIfAir never overwrites terrain or the island, so steps passing through
                    // solid blocks keep what is there.
                    setIfAir(level, new BlockPos(x + dx, y, z + dz), top);
                    setIfAir(level, new BlockPos(x + dx, y - 1, z + dz), random.nextInt(6) == 0 ? accent : body);
                    if (!corner && (big || random.nextInt(3) == 0)) {
                        // Extra layer under the step.
                        setIfAir(level, new BlockPos(x + dx, y - 2, z + dz), body);
                    }
                }
            }
            // The centre column always gets at least two layers, so no step is a single floating
            // block.
            setIfAir(level, new BlockPos(x, y - 2, z), body);
            if (random.nextInt(4) == 0) {
                setIfAir(level, new BlockPos(x, y - 3, z), body);
            }
        }
        STAIRCASES.incrementAndGet();
        remember(RECENT_STAIRCASES, new BlockPos(Mth.floor(centreX), startY, Mth.floor(centreZ)));
        RenraDex.LOGGER.debug("Island staircase at {} {} (y {} -> {})", Mth.floor(centreX), Mth.floor(centreZ),
                startY, endY);
        return true;
    }

    private static void remember(Queue<BlockPos> queue, BlockPos pos) {
        queue.add(pos);
        // Keeps only the 16 most recent positions; the size check and poll are not atomic
        // together, so under concurrency the length can briefly differ.
        while (queue.size() > 16) {
            queue.poll();
        }
    }

    private static void setIfAir(WorldGenLevel level, BlockPos pos, BlockState state) {
        if (level.getBlockState(pos).isAir()) {
            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }
    }

    /** A soul vent on the ground below the rim, ringed with soul silt and soulbloom. */
    private boolean vent(WorldGenLevel level, Column edge, double ox, double oz) {
        int x = Mth.floor(edge.x + 0.5 + ox * 3.0);
        int z = Mth.floor(edge.z + 0.5 + oz * 3.0);
        int ground = groundBelow(level, x, z, edge.bottom - 2);
        BlockPos vent = new BlockPos(x, ground, z);
        // The vent is refused on fluid, or when the island top is less than 10 above the ground.
        if (!level.getFluidState(vent).isEmpty() || edge.top - ground < 10) {
            return false;
        }
        level.setBlock(vent, SiftBlocks.SOUL_VENT.defaultBlockState(), Block.UPDATE_CLIENTS);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Skips the centre and keeps offsets with dx² + dz² ≤ 5, a rough disc of radius
                // about 2.2.
                if ((dx == 0 && dz == 0) || dx * dx + dz * dz > 5) {
                    continue;
                }
                // Each ring cell finds its own ground from three above the vent, so uneven ground
                // is followed.
                BlockPos p = new BlockPos(x + dx, groundBelow(level, x + dx, z + dz, ground + 3), z + dz);
                if (level.getFluidState(p).isEmpty() && !level.getBlockState(p).isAir()) {
                    level.setBlock(p, SiftBlocks.SOUL_SILT.defaultBlockState(), Block.UPDATE_CLIENTS);
                    // Soulbloom goes only where dx + dz is even, a checkerboard; for negative odd
                    // sums Java % gives -1, so those are skipped too.
                    if ((dx + dz) % 2 == 0 && level.getBlockState(p.above()).isAir()) {
                        level.setBlock(p.above(), SiftBlocks.SOULBLOOM.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        VENTS.incrementAndGet();
        remember(RECENT_VENTS, vent);
        return true;
    }
}
