/*
 * Checks the mod's nine mobs two ways. First against their spawn placement rules on a hand-built
 * row of blocks, then by natural spawning around a player in the Sift. It also checks that each
 * mob's own saved fields survive a save and load. Each test gets a fresh server from the field
 * initialisers, and the after-each hook stops it, so no world state carries over. The helpers
 * chain: make builds an entity, saved writes it to JSON, and reload builds a second entity from
 * that JSON and requires both to save identically.
 */
package dev.renradex.entity;

import static dev.renradex.registry.SiftEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.TestWorlds;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftTags;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 12: every mob's spawn rule, and save and load of every mob's own data. */
class SpawnAndSaveTest {
    /**
     * JUnit makes one instance per test method, so each test starts on a new server and an empty
     * overworld.
     */
    private final MinecraftServer server = TestWorlds.freshServer();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void stop() {
        // Stops the server this instance started, so servers from earlier tests do not keep
        // running.
        server.stop();
    }

    /**
     * Asks the registered placement rule about a natural spawn at (x, 1, 0), one block above the
     * block the test sets at y 0, with a new random source each call.
     */
    private boolean spawnsAt(EntityType<?> type, int x) {
        return SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, new BlockPos(x, 1, 0), RandomSource.create());
    }

    /**
     * Writes the entity without its type id and returns the JSON, which is used both to rebuild
     * entities and to compare them.
     */
    private static JsonObject saved(Entity entity) {
        ValueOutput out = new ValueOutput();
        entity.saveWithoutId(out);
        return out.json();
    }

    private <T extends Entity> T make(EntityType<T> type) {
        return type.create(level, EntitySpawnReason.COMMAND);
    }

    /**
     * The cast is unchecked because getType gives a wildcard type; it holds because the copy is
     * created from the same type as the original.
     */
    @SuppressWarnings("unchecked")
    private <T extends Entity> T reload(T entity) {
        T loaded = (T) entity.getType().create(level, EntitySpawnReason.LOAD);
        loaded.load(new ValueInput(saved(entity)));
        // Saving the loaded copy must give exactly the original's JSON, so any field that is
        // written but not read back fails here, with the type name as the message.
        assertEquals(saved(entity), saved(loaded), entity.getType().toString());
        return loaded;
    }

    @Test
    void spawnRulesPassOnSiftSoilAndFailElsewhere() {
        // Row layout at y 0: soul silt at x 0, blush sculk at x 2, stone at x 4, ichor at x 6, and
        // nothing set at x 8; flag 3 updates neighbours and clients.
        level.setBlock(new BlockPos(0, 0, 0), SiftBlocks.SOUL_SILT.defaultBlockState(), 3);
        level.setBlock(new BlockPos(2, 0, 0), SiftBlocks.BLUSH_SCULK.defaultBlockState(), 3);
        level.setBlock(new BlockPos(4, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(6, 0, 0), SiftBlocks.ICHOR.defaultBlockState(), 3);
        for (EntityType<?> type : List.of(BLUB, TRILL, SINGER, SIFTER, SPROUT, POLLINATOR, NUZZLE, SLABBER, WOBBLE)) {
            // Every mob may spawn on both soil blocks.
            assertTrue(spawnsAt(type, 0) && spawnsAt(type, 2), type.toString());
            // No mob may spawn above stone, nor at x 8, where no block was placed.
            assertFalse(spawnsAt(type, 4) || spawnsAt(type, 8), type.toString());
            // Only TRILL may spawn above ichor; for the other eight the expected result is false.
            assertEquals(type == TRILL, spawnsAt(type, 6), type.toString());
        }
    }

    /** With a player in the Sift, each of the nine mobs spawns by itself on sift soil, never on stone or carapace. */
    @Test
    void siftMobsSpawnByThemselvesOnlyOnSiftSoil() {
        ServerLevel sift = TestWorlds.sift(server);
        server.getGameRules().set(GameRules.ADVANCE_TIME, false);
        // The Sift floor at y 40 is split into three bands by z: carapace for z -130 to -90, soul
        // silt for -89 to 89, stone for 90 to 130.
        TestWorlds.fill(sift, new BlockPos(-130, 40, -130), new BlockPos(130, 40, -90), SiftBlocks.CARAPACE.defaultBlockState());
        TestWorlds.fill(sift, new BlockPos(-130, 40, -89), new BlockPos(130, 40, 89), SiftBlocks.SOUL_SILT.defaultBlockState());
        TestWorlds.fill(sift, new BlockPos(-130, 40, 90), new BlockPos(130, 40, 130), Blocks.STONE.defaultBlockState());
        // The player stands on the soil band's centre, so every band lies within the area spawning
        // runs in.
        TestWorlds.player(sift, 0.5, 41, 0.5);
        List<EntityType<?>> nine = List.of(BLUB, TRILL, SINGER, SIFTER, SPROUT, POLLINATOR, NUZZLE, SLABBER, WOBBLE);
        Set<EntityType<?>> seen = new HashSet<>();
        // Runs at most 80000 ticks and stops early once all nine types have been seen.
        for (int t = 0; t < 80000 && seen.size() < 9; t++) {
            server.tickServer();
            // The box reaches past the ±130 floor on every side, so no mob on it is missed.
            for (Mob mob : sift.getEntitiesOfClass(Mob.class, new AABB(-200, 0, -200, 200, 256, 200), m -> nine.contains(m.getType()))) {
                // The block under the mob at floor height must carry the SIFT_SOIL tag, so a mob
                // standing over carapace or stone fails the test.
                assertTrue(sift.getBlockState(new BlockPos(mob.getBlockX(), 40, mob.getBlockZ())).is(SiftTags.Blocks.SIFT_SOIL));
                seen.add(mob.getType());
                // Removing each counted mob means later ticks only find newly spawned ones.
                mob.discard();
            }
        }
        // All nine types must have appeared within the tick limit.
        assertEquals(Set.copyOf(nine), seen);
    }

    @Test
    void saveAndLoadKeepEachMobsOwnData() {
        BlubEntity blub = make(BLUB);
        blub.setVariant(1);
        assertEquals(1, reload(blub).getVariant());
        SifterEntity sifter = make(SIFTER);
        // Enraging and then calming sets two separate flags; both must be true after the reload.
        sifter.enrage(300, null);
        sifter.calm(200);
        SifterEntity sifterLoaded = reload(sifter);
        assertTrue(sifterLoaded.isEnraged() && sifterLoaded.isCalm());
        NuzzleEntity nuzzle = make(NUZZLE);
        nuzzle.setSheared(true);
        assertTrue(reload(nuzzle).isSheared());
        SlabberEntity slabber = make(SLABBER);
        slabber.setNapping(true);
        assertTrue(reload(slabber).isNapping());
        WobbleEntity wobble = make(WOBBLE);
        wobble.setColour(WobbleEntity.TEAL);
        assertEquals(WobbleEntity.TEAL, reload(wobble).getColour());
        SingerEntity singer = make(SINGER);
        // The Gifted list is put in through load rather than a setter: one random UUID encoded
        // with UUIDUtil.CODEC. The raw JSON list is compared after the reload.
        ValueOutput gifted = new ValueOutput();
        gifted.store("Gifted", UUIDUtil.CODEC.listOf(), List.of(UUID.randomUUID()));
        singer.load(new ValueInput(gifted.json()));
        assertEquals(gifted.json().get("Gifted"), saved(reload(singer)).get("Gifted"));
        PollenGlobEntity glob = make(POLLEN_GLOB);
        // A pollen glob is loaded from JSON with Stuck true and a Fuse of 5.
        ValueOutput stuck = new ValueOutput();
        stuck.putBoolean("Stuck", true);
        stuck.putInt("Fuse", 5);
        glob.load(new ValueInput(stuck.json()));
        glob = reload(glob);
        // A reloaded stuck glob must also come back without gravity.
        assertTrue(glob.isStuck() && glob.isNoGravity());
        level.addFreshEntity(glob);
        TestWorlds.tick(server, 5);
        // Once in the level, the fuse of 5 runs out within 5 ticks and the glob is removed.
        assertTrue(glob.isRemoved());
    }
}
