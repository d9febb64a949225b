/*
 * Grows two to five crystal columns around the origin, each 2 to maxHeight blocks tall, caps the
 * intact ones with upward clusters, and then scatters loose clusters nearby. Placement happens
 * only when the block under the origin is Sift ground.
 */
package dev.renradex.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

/** Small cluster of leaning crystal spires, with loose crystal clusters scattered around them. */
public record CrystalSpireFeature(int maxHeight) implements Feature {
    /**
     * Decoding fails for a max_height outside 2 to 16.
     */
    public static final MapCodec<CrystalSpireFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(2, 16).fieldOf("max_height").forGetter(CrystalSpireFeature::maxHeight)
    ).apply(i, CrystalSpireFeature::new));

    @Override
    public MapCodec<CrystalSpireFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
        BlockState ground = level.getBlockState(origin.below());
        if (!ground.is(SiftTags.Blocks.SIFT_SOIL) && !ground.is(SiftTags.Blocks.BASE_STONE_SIFT)) return false;
        BlockState crystal = SiftBlocks.SIFT_CRYSTAL_BLOCK.defaultBlockState();
        int columns = 2 + random.nextInt(4);
        for (int c = 0; c < columns; c++) {
            // Each column starts one block down, in the ground layer itself, within two blocks of
            // the origin on x and z.
            BlockPos.MutableBlockPos cursor = origin.offset(random.nextInt(5) - 2, -1, random.nextInt(5) - 2).mutable();
            // This gives heights from 2 to maxHeight. For example, maxHeight 6 makes nextInt(5),
            // so h falls in 2 to 6.
            int h = 2 + random.nextInt(Math.max(1, maxHeight - 1));
            // A column leans off-vertical so the cluster reads as crystal *spires*, not fence posts.
            Direction lean = Direction.Plane.HORIZONTAL.getRandomDirection(random);
            for (int y = 0; y < h; y++) {
                BlockState existing = level.getBlockState(cursor);
                // A column stops at its first block that is not air, replaceable or Sift ground,
                // and the cursor stays on that block.
                if (!(existing.isAir() || existing.canBeReplaced() || existing.is(SiftTags.Blocks.SIFT_SOIL) || existing.is(SiftTags.Blocks.BASE_STONE_SIFT))) break;
                level.setBlock(cursor, crystal, Block.UPDATE_CLIENTS);
                // Above the second block, step sideways one time in three instead of straight up;
                // the last step goes up, so the cap sits on the column.
                if (y > 1 && y < h - 1 && (random.nextInt(3) == 0)) cursor.move(lean);
                else cursor.move(Direction.UP);
            }
            // Cap the spire with an upward crystal cluster.
            if (level.getBlockState(cursor).isAir()) {
                // After a full column the cursor sits just above its top block. A stopped column
                // leaves the cursor on a solid block, so it gets no cap.
                level.setBlock(cursor, SiftBlocks.SIFT_CRYSTAL_CLUSTER.defaultBlockState().setValue(
                        AmethystClusterBlock.FACING, Direction.UP), Block.UPDATE_CLIENTS);
            }
        }
        // Ten tries within three blocks of the origin at origin height. Repeated spots are skipped
        // because they are no longer air.
        for (int i = 0; i < 10; i++) {
            BlockPos p = origin.offset(random.nextInt(7) - 3, 0, random.nextInt(7) - 3);
            if (level.getBlockState(p).isAir() && level.getBlockState(p.below()).isFaceSturdy(level, p.below(), Direction.UP))
                level.setBlock(p, SiftBlocks.SIFT_CRYSTAL_CLUSTER.defaultBlockState().setValue(AmethystClusterBlock.FACING, Direction.UP), Block.UPDATE_CLIENTS);
        }
        // Reports success once the ground check passes, even if every placement was blocked.
        return true;
    }
}
