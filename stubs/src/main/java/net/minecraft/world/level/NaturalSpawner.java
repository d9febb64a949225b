// Stand-in for Minecraft: net.minecraft.world.level.NaturalSpawner, plain: the biome's mobs spawn by themselves around players.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public final class NaturalSpawner {
    private static final int RANGE = 128;
    private static final int MIN_DISTANCE = 24;

    private NaturalSpawner() {
    }

    /**
     * Each tick (persistent categories every 400 ticks), per category under its cap and per non-spectator
     * player: a weighted entry of the biome, a pack around a random surface spot in range, each member
     * only where the type's placement rule allows and no player is within 24 blocks.
     */
    public static void tick(ServerLevel level) {
        RandomSource random = level.getRandom();
        for (MobCategory category : MobCategory.values()) {
            List<Biome.SpawnerData> entries = level.getBiome(BlockPos.ZERO).value().getMobs(category);
            // Spawn entries always come from the biome at the origin, unlike Minecraft, which uses
            // the biome at each spawn spot.
            if (entries.isEmpty() || category.isPersistent() && level.getGameTime() % 400 != 0) continue;
            for (Player player : level.players()) {
                long count = level.getAllEntities().stream().filter(e -> e.getType().getCategory() == category).count();
                // The cap is checked against every entity of the category in the level, not scaled
                // by loaded chunks as in Minecraft.
                if (player.isSpectator() || count >= category.getMaxInstancesPerChunk()) continue;
                int pick = random.nextInt(entries.stream().mapToInt(Biome.SpawnerData::weight).sum());
                Biome.SpawnerData entry = entries.getFirst();
                for (Biome.SpawnerData e : entries) {
                    entry = e;
                    if ((pick -= e.weight()) < 0) break;
                }
                int x = player.getBlockX() + random.nextInt(2 * RANGE + 1) - RANGE;
                int z = player.getBlockZ() + random.nextInt(2 * RANGE + 1) - RANGE;
                int size = entry.minCount() + random.nextInt(entry.maxCount() - entry.minCount() + 1);
                for (int i = 0; i < size; i++) {
                    int px = x + random.nextInt(6) - random.nextInt(6);
                    int pz = z + random.nextInt(6) - random.nextInt(6);
                    BlockPos pos = new BlockPos(px, level.getHeight(Heightmap.Types.WORLD_SURFACE, px, pz), pz);
                    if (level.players().stream().noneMatch(p -> p.distanceToSqr(px + 0.5, pos.getY(), pz + 0.5) < MIN_DISTANCE * MIN_DISTANCE)
                            && SpawnPlacements.checkSpawnRules(entry.type(), level, EntitySpawnReason.NATURAL, pos, random)) {
                        entry.type().spawn(level, pos, EntitySpawnReason.NATURAL);
                    }
                }
            }
        }
    }
}
