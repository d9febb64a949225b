// Stand-in for Minecraft: net.minecraft.world.level.block.grower.TreeGrower, as far as the mod calls it.
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class TreeGrower {
    private final String name;
    private final WeightedList<ResourceKey<Feature>> trees;
    private final ResourceKey<Feature> fallback;

    /**
     * megaTrees and flowerTrees are dropped, so this stub never picks a 2x2 tree or a flower
     * variant, unlike Minecraft.
     */
    public TreeGrower(String name, WeightedList<ResourceKey<Feature>> trees, WeightedList<ResourceKey<Feature>> megaTrees,
                      WeightedList<ResourceKey<Feature>> flowerTrees, ResourceKey<Feature> fallback) {
        this.name = name;
        this.trees = trees;
        this.fallback = fallback;
    }

    public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        ResourceKey<Feature> key = trees.getRandom(random).orElse(fallback);
        Optional<Feature> feature = level.registryAccess().lookupOrThrow(Registries.FEATURE).getOptional(key);
        if (feature.isEmpty()) {
            return false;
        }
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_NONE);
        // A new generator is passed here, where Minecraft passes the level's own chunk generator.
        if (feature.get().place(level, new ChunkGenerator(), random, pos)) {
            return true;
        }
        level.setBlock(pos, state, Block.UPDATE_NONE);
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
