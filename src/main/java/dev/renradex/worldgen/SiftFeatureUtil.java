package dev.renradex.worldgen;

import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Checks shared by the Sift's features, so that no feature builds through a tree.
 */
final class SiftFeatureUtil {
    private SiftFeatureUtil() {
    }

    /** A tree part is a veilwillow log or any leaves. */
    static boolean isTreePart(BlockState state) {
        return state.is(SiftTags.Blocks.VEILWILLOW_LOGS) || state.is(BlockTags.LEAVES);
    }

    /**
     * True when a tree part stands within the given horizontal radius of origin, between minY and
     * maxY inclusive.
     */
    static boolean treeInCylinder(WorldGenLevel level, BlockPos origin, int radius, int minY, int maxY) {
        // One mutable position is reused for every block read.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Skips the corners outside the circle: for radius 2, (2,1) gives 5 > 4 and is
                // skipped, (1,1) gives 2 and is checked.
                if (x * x + z * z > radius * radius) continue;
                // When minY > maxY no block is read, and the method returns false.
                for (int y = minY; y <= maxY; y++) {
                    // Returns at the first tree part found, so the scan can end early.
                    if (isTreePart(level.getBlockState(cursor.set(origin.getX() + x, y, origin.getZ() + z)))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
