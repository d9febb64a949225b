package dev.renradex.worldgen;

import com.mojang.serialization.MapCodec;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Builds a rack of carapace rib arches rising from the ground, with chiseled carapace
 * footings under each arch's ends.
 */
public record CarapaceRibsFeature() implements Feature {
    public static final MapCodec<CarapaceRibsFeature> CODEC = MapCodec.unit(CarapaceRibsFeature::new);

    @Override
    public MapCodec<CarapaceRibsFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource r, BlockPos origin) {
        // Only grows from Sift soil or base stone directly below the origin.
        if (!level.getBlockState(origin.below()).is(SiftTags.Blocks.SIFT_SOIL) && !level.getBlockState(origin.below()).is(SiftTags.Blocks.BASE_STONE_SIFT)) return false;

        BlockState rib = SiftBlocks.CARAPACE.defaultBlockState();          // bone arch
        BlockState skirt = SiftBlocks.CHISELED_CARAPACE.defaultBlockState();// tiled shell base

        boolean alongX = r.nextBoolean();       // whole rack runs along one axis
        int ribs = 3 + r.nextInt(4);            // how many arches in the rack
        int span = 9 + r.nextInt(5);            // full width of each arch
        int height = 7 + r.nextInt(6);          // rise of the keystone over the springers
        int spacing = 3;                        // blocks between adjacent arches along the rack
        // Centre the rack around origin along its axis.
        int startSpine = -((ribs - 1) * spacing) / 2;
        // A slight per-rack lean so the skeleton reads organic.
        double lean = (r.nextDouble() - 0.5) * 0.5;

        for (int ribIndex = 0; ribIndex < ribs; ribIndex++) {
            int spineOff = startSpine + ribIndex * spacing;
            // Ribs shrink a touch toward the ends so a rack reads as one arched body.
            float shrink = 1f - (float) Math.abs(spineOff) / (ribs * spacing) * 0.6f;
            // Floors of 5 wide and 4 high keep even the shrunken end ribs shaped as arches.
            int rSpan = Math.max(5, Math.round(span * shrink));
            int rHeight = Math.max(4, Math.round(height * shrink));

            // Parametric arch: t in [0,1] sweeps the spring root -> apex -> far root.
            // y follows a half-sine: 0 at the feet, rHeight at the apex.
            int steps = rSpan * 4;
            for (int s = 0; s <= steps; s++) {
                double t = (double) s / steps;
                double across = (t - 0.5) * rSpan;                 // position across the arch, centred
                double rise = Math.sin(Math.PI * t) * rHeight;     // 0 at feet, rHeight at keystone
                double spine = spineOff + lean * rise;             // lean tilts the apex
                int x = origin.getX() + (alongX ? Mth.floor(spine) : Mth.floor(across));
                int z = origin.getZ() + (alongX ? Mth.floor(across) : Mth.floor(spine));
                int ground = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                // The lower of local ground and origin y, so arches over dips still touch down and
                // ones on rises don't float.
                int baseY = Math.min(ground, origin.getY());
                BlockPos p = new BlockPos(x, baseY + Mth.floor(rise), z);
                set(level, p, rib);
                // Footing: the two ends of the sweep extend 3 blocks down into the ground.
                if (t < 0.08 || t > 0.92) {
                    for (int d = 1; d <= 3; d++) set(level, p.below(d), skirt);
                }
            }
        }
        return true;
    }

    /**
     * Only overwrites air, replaceable blocks or Sift ground, so other structures aren't carved
     * into. UPDATE_CLIENTS sends updates to clients without triggering neighbour updates.
     */
    private void set(WorldGenLevel level, BlockPos pos, BlockState state) {
        BlockState in = level.getBlockState(pos);
        if (in.isAir() || in.canBeReplaced() || in.is(SiftTags.Blocks.SIFT_SOIL) || in.is(SiftTags.Blocks.BASE_STONE_SIFT)) {
            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }
    }
}
