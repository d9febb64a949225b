package dev.renradex.portal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Finds a portal-shaped frame in a set of candidate positions. The frame only
 * needs to resemble a portal within tolerance — up to two missing ring blocks
 * are forgiven.
 */
public final class PortalFrameDetector {
    private static final int MIN_BLOCKS = 24;
    private static final int MIN_SIZE = 5;

    private PortalFrameDetector() {
    }

    public static Optional<PortalFrame> detect(Set<BlockPos> candidates) {
        // Fewer than 22 candidates in total can never yield a ring of at least 24 blocks with at
        // most two gaps.
        if (candidates.size() < MIN_BLOCKS - 2) {
            return Optional.empty();
        }

        // Count candidates per X and per Z coordinate and try the fullest plane of each.
        Map<Integer, Integer> byX = new HashMap<>();
        Map<Integer, Integer> byZ = new HashMap<>();
        for (BlockPos pos : candidates) {
            byX.merge(pos.getX(), 1, Integer::sum);
            byZ.merge(pos.getZ(), 1, Integer::sum);
        }

        // orElseThrow cannot fail here because candidates is known to be non-empty.
        Map.Entry<Integer, Integer> bestX = byX.entrySet().stream().max(Map.Entry.comparingByValue()).orElseThrow();
        Map.Entry<Integer, Integer> bestZ = byZ.entrySet().stream().max(Map.Entry.comparingByValue()).orElseThrow();

        // The fullest X plane yields a frame whose width runs along Z, and the fullest Z plane one
        // whose width runs along X.
        Optional<PortalFrame> planeX = tryPlane(candidates, Direction.Axis.Z, bestX.getKey());
        Optional<PortalFrame> planeZ = tryPlane(candidates, Direction.Axis.X, bestZ.getKey());

        if (planeX.isPresent() && planeZ.isPresent()) {
            // Both a north–south and an east–west frame read clean — take the fuller plane.
            return bestX.getValue() >= bestZ.getValue() ? planeX : planeZ;
        }
        return planeX.isPresent() ? planeX : planeZ;
    }

    private static Optional<PortalFrame> tryPlane(Set<BlockPos> candidates, Direction.Axis widthAxis, int planeCoord) {
        Set<Long> inPlane = new HashSet<>();
        int minW = Integer.MAX_VALUE;
        int maxW = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (BlockPos pos : candidates) {
            int plane = widthAxis == Direction.Axis.Z ? pos.getX() : pos.getZ();
            if (plane != planeCoord) {
                continue;
            }
            int w = widthAxis == Direction.Axis.Z ? pos.getZ() : pos.getX();
            inPlane.add(pack(w, pos.getY()));
            minW = Math.min(minW, w);
            maxW = Math.max(maxW, w);
            minY = Math.min(minY, pos.getY());
            maxY = Math.max(maxY, pos.getY());
        }

        if (inPlane.size() < MIN_BLOCKS - 2) {
            return Optional.empty();
        }

        int width = maxW - minW + 1;
        int height = maxY - minY + 1;
        // Both sides must be at least 5 blocks; the frame spans the bounding box of every
        // candidate in the plane, including any stray ones.
        if (width < MIN_SIZE || height < MIN_SIZE) {
            return Optional.empty();
        }

        // The bounding ring must be present, allowing at most two gaps.
        int ringSize = 2 * width + 2 * (height - 2);
        int missing = 0;
        for (int w = minW; w <= maxW; w++) {
            for (int y = minY; y <= maxY; y++) {
                boolean ring = w == minW || w == maxW || y == minY || y == maxY;
                if (ring && !inPlane.contains(pack(w, y))) {
                    missing++;
                }
            }
        }

        if (missing > 2 || ringSize < MIN_BLOCKS) {
            return Optional.empty();
        }

        BlockPos origin = widthAxis == Direction.Axis.Z
                ? new BlockPos(planeCoord, minY, minW)
                : new BlockPos(minW, minY, planeCoord);
        return Optional.of(new PortalFrame(origin, widthAxis, width, height));
    }

    private static long pack(int w, int y) {
        // Width goes in the high 32 bits and Y in the low 32; the mask keeps a negative Y from
        // sign-extending into the width bits.
        return ((long) w << 32) | (y & 0xFFFFFFFFL);
    }
}
