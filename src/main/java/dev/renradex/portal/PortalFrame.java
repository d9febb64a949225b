package dev.renradex.portal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * A rectangular portal frame of blocks.
 * <p>
 * Coordinates: {@code origin} is the bottom corner (lowest column, bottom row),
 * {@code width} columns run along {@code widthAxis}, {@code height} rows run upward,
 * and the portal's normal is perpendicular to the frame.
 */
public record PortalFrame(BlockPos origin, Direction.Axis widthAxis, int width, int height) {
    public static final Codec<PortalFrame> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockPos.CODEC.fieldOf("origin").forGetter(PortalFrame::origin),
            Direction.Axis.CODEC.fieldOf("width_axis").forGetter(PortalFrame::widthAxis),
            Codec.INT.fieldOf("width").forGetter(PortalFrame::width),
            Codec.INT.fieldOf("height").forGetter(PortalFrame::height)
    ).apply(i, PortalFrame::new));

    /** Direction along the frame's width, from the origin corner outward. */
    public Direction widthDirection() {
        // Width runs toward positive X or Z, so the origin is always the corner with the smallest
        // coordinates.
        return widthAxis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
    }

    /** Perpendicular to the frame. */
    public Direction normal() {
        return widthAxis == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
    }

    public BlockPos at(int w, int h) {
        return origin.relative(widthDirection(), w).above(h);
    }

    public boolean isFramePosition(int w, int h) {
        // With width 5, columns 0 and 4 and rows 0 and height-1 form the ring; everything else is
        // interior.
        return w == 0 || h == 0 || w == width - 1 || h == height - 1;
    }

    /** Every frame block, corners included. */
    public List<BlockPos> frameBlocks() {
        List<BlockPos> list = new ArrayList<>();
        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {
                if (isFramePosition(w, h)) {
                    list.add(at(w, h));
                }
            }
        }
        return list;
    }

    public List<BlockPos> interiorBlocksFromCentre() {
        List<BlockPos> list = new ArrayList<>();
        for (int w = 1; w < width - 1; w++) {
            for (int h = 1; h < height - 1; h++) {
                list.add(at(w, h));
            }
        }

        Vec3 centre = centre();
        // The nearest interior cells come first, so anything that fills the portal spreads outward
        // from its middle.
        list.sort(Comparator.comparingDouble(p -> Vec3.atCenterOf(p).distanceToSqr(centre)));
        return list;
    }

    public boolean isInterior(BlockPos pos) {
        int w = widthOffset(pos);
        int h = pos.getY() - origin.getY();
        int n = normalOffset(pos);
        // Only cells exactly in the frame's plane, strictly inside the ring, count as interior.
        return n == 0 && w > 0 && w < width - 1 && h > 0 && h < height - 1;
    }

    /** Is {@code pos} within {@code margin} blocks of the frame's plane, in and around it? */
    public boolean containsInPlane(BlockPos pos, int margin) {
        int w = widthOffset(pos);
        int h = pos.getY() - origin.getY();
        int n = normalOffset(pos);
        return Math.abs(n) <= margin
                && w >= -margin && w < width + margin
                && h >= -margin && h < height + margin;
    }

    private int widthOffset(BlockPos pos) {
        return widthAxis == Direction.Axis.X ? pos.getX() - origin.getX() : pos.getZ() - origin.getZ();
    }

    private int normalOffset(BlockPos pos) {
        return widthAxis == Direction.Axis.X ? pos.getZ() - origin.getZ() : pos.getX() - origin.getX();
    }

    public Vec3 centre() {
        BlockPos far = at(width - 1, height - 1);
        return new Vec3(
                (origin.getX() + far.getX()) / 2.0D + 0.5D,
                (origin.getY() + far.getY()) / 2.0D + 0.5D,
                (origin.getZ() + far.getZ()) / 2.0D + 0.5D
        );
    }

    /** A standing spot {@code distance} blocks from the centre on the given side, at the frame's base height. */
    public Vec3 standingSpot(Direction side, double distance) {
        Vec3 c = centre();
        return new Vec3(c.x + side.getStepX() * distance, origin.getY(), c.z + side.getStepZ() * distance);
    }

    /**
     * Splits the frame ring into {@code count} plinth segments, starting at the middle
     * of the bottom row and running around both sides symmetrically.
     */
    public List<List<BlockPos>> ritualSegments(int count) {
        // The ring is walked bottom row left to right, up the far side, back across the top, then
        // down the near side, so every frame block appears once.
        List<BlockPos> ring = new ArrayList<>();
        for (int w = 0; w < width; w++) {
            ring.add(at(w, 0));
        }
        for (int h = 1; h < height; h++) {
            ring.add(at(width - 1, h));
        }
        for (int w = width - 2; w >= 0; w--) {
            ring.add(at(w, height - 1));
        }
        for (int h = height - 2; h >= 1; h--) {
            ring.add(at(0, h));
        }

        // Rotating by width / 2 puts the middle bottom block first; for width 5 that is column 2.
        int start = width / 2;
        List<BlockPos> rotated = new ArrayList<>(ring.size());
        for (int i = 0; i < ring.size(); i++) {
            rotated.add(ring.get((start + i) % ring.size()));
        }

        // Split the ring into two halves; the second is reversed so both run
        // outward from the starting point.
        int half = rotated.size() / 2;
        List<BlockPos> right = rotated.subList(0, half);
        List<BlockPos> left = new ArrayList<>(rotated.subList(half, rotated.size()));
        Collections.reverse(left);

        List<List<BlockPos>> segments = new ArrayList<>();
        for (int s = 0; s < count; s++) {
            List<BlockPos> segment = new ArrayList<>();
            // Floor-based bounds split each half into count contiguous runs that never overlap and
            // together use every element; a half of 10 split into 3 gives sizes 3, 3 and 4.
            int from = Mth.floor((double) s * right.size() / count);
            int to = Mth.floor((double) (s + 1) * right.size() / count);
            segment.addAll(right.subList(from, to));

            int lFrom = Mth.floor((double) s * left.size() / count);
            int lTo = Mth.floor((double) (s + 1) * left.size() / count);
            segment.addAll(left.subList(lFrom, lTo));
            segments.add(segment);
        }

        return segments;
    }
}
