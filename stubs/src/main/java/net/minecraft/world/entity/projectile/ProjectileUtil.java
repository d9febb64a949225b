// Stand-in for Minecraft: net.minecraft.world.entity.projectile.ProjectileUtil, as far as the mod calls it.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static @Nullable BlockHitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        int x = Mth.floor(from.x);
        int y = Mth.floor(from.y);
        int z = Mth.floor(from.z);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX != 0 ? 1.0 / Math.abs(dx) : Double.POSITIVE_INFINITY;
        double tDeltaY = stepY != 0 ? 1.0 / Math.abs(dy) : Double.POSITIVE_INFINITY;
        double tDeltaZ = stepZ != 0 ? 1.0 / Math.abs(dz) : Double.POSITIVE_INFINITY;
        double tMaxX = stepX > 0 ? (x + 1 - from.x) / dx : stepX < 0 ? (from.x - x) / -dx : Double.POSITIVE_INFINITY;
        double tMaxY = stepY > 0 ? (y + 1 - from.y) / dy : stepY < 0 ? (from.y - y) / -dy : Double.POSITIVE_INFINITY;
        double tMaxZ = stepZ > 0 ? (z + 1 - from.z) / dz : stepZ < 0 ? (from.z - z) / -dz : Double.POSITIVE_INFINITY;
        // Each pass steps into the next cell before testing it, so the block holding the start
        // point is never tested. Minecraft's clip tests the starting block first.
        while (true) {
            double t;
            Direction face;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                x += stepX;
                tMaxX += tDeltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                y += stepY;
                tMaxY += tDeltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tMaxZ;
                z += stepZ;
                tMaxZ += tDeltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1.0) {
                return null;
            }
            BlockPos pos = new BlockPos(x, y, z);
            // Any block that blocks motion counts as a full cube here, so slabs, fences or stairs
            // are hit at the cell's face. Minecraft clips against the block's actual collision
            // shape.
            if (level.getBlockState(pos).blocksMotion()) {
                return new BlockHitResult(new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t), face, pos, false);
            }
        }
    }

    public static double clipBox(AABB box, Vec3 from, Vec3 to) {
        double tMin = 0.0;
        double tMax = 1.0;
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(delta[i]) < 1.0E-9) {
                if (start[i] < min[i] || start[i] > max[i]) {
                    return -1.0;
                }
            } else {
                double t1 = (min[i] - start[i]) / delta[i];
                double t2 = (max[i] - start[i]) / delta[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) {
                    return -1.0;
                }
            }
        }
        return tMin;
    }

    public static @Nullable HitResult getHitResult(Entity mover, Vec3 from, Vec3 to, Predicate<Entity> canHit) {
        BlockHitResult block = clipBlocks(mover.level(), from, to);
        Vec3 end = block != null ? block.getLocation() : to;
        AABB search = mover.getBoundingBox().expandTowards(end.x - from.x, end.y - from.y, end.z - from.z).inflate(1.0);
        Entity nearest = null;
        double nearestT = Double.MAX_VALUE;
        for (Entity entity : mover.level().getEntitiesOfClass(Entity.class, search, e -> e != mover && canHit.test(e))) {
            double t = clipBox(entity.getBoundingBox().inflate(0.3), from, end);
            if (t >= 0.0 && t < nearestT) {
                nearestT = t;
                nearest = entity;
            }
        }
        if (nearest != null) {
            return new EntityHitResult(nearest, from.add(end.subtract(from).scale(nearestT)));
        }
        return block;
    }
}
