/*
 * Tests the blub, trill, singer, sifter and sprout on a fresh server built before each test, with
 * a soul silt floor at y 63 from -24 to 24 so entities spawned at y 64 stand on it. spawn creates
 * an entity, snaps it to (x, 64, z) with zero rotation and adds it; tickUntil ticks until a
 * condition holds; dropped and all count item stacks and entities inside AREA. The server is
 * stopped after each test.
 */
package dev.renradex.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.RenraDex;
import dev.renradex.TestWorlds;
import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.block.SoulbloomBlock;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;
import dev.renradex.ritual.RitualManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 12, first half: blub, trill, singer, sifter and sprout on a soul silt floor, driven by server ticks. */
class SiftMobsTest {
    /**
     * Spans -40 to 40 in x and z and 0 to 200 in y; items or mobs outside it are not counted.
     */
    private static final AABB AREA = new AABB(-40, 0, -40, 40, 200, 40);
    private MinecraftServer server;
    private ServerLevel level;

    @BeforeEach
    void start() {
        server = TestWorlds.freshServer();
        level = server.overworld();
        TestWorlds.fill(level, new BlockPos(-24, 63, -24), new BlockPos(24, 63, 24), SiftBlocks.SOUL_SILT.defaultBlockState());
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Unlike EntityType.spawn, snapTo keeps x and z exactly, so 0.5 puts the entity on a block's
     * centre.
     */
    private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level, EntitySpawnReason.COMMAND);
        entity.snapTo(x, 64, z, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    private boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            server.tickServer();
        }
        return done.getAsBoolean();
    }

    /**
     * Sums the counts of all matching item stacks, so one stack of 2 counts as 2.
     */
    private int dropped(Item item) {
        return level.getEntitiesOfClass(ItemEntity.class, AREA, e -> e.getItem().is(item)).stream()
                .mapToInt(e -> e.getItem().getCount()).sum();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntitiesOfClass(type, AREA);
    }

    /** Two adults stack and a hit topples them; grazing an awake bloom feeds a blub that then sheds; variants spawn and mix. */
    @Test
    void blubTowersGrazesShedsAndBreeds() {
        BlubEntity a = spawn(SiftEntities.BLUB, 0.5, 0.5);
        BlubEntity b = spawn(SiftEntities.BLUB, 1.5, 0.5);
        // Two blubs a block apart must stack within 6000 ticks.
        assertTrue(tickUntil(6000, () -> a.isVehicle() || b.isVehicle()));
        ServerPlayer player = TestWorlds.player(level, 0.5, 64, 20.5);
        // A single hit from a player 20 blocks away must topple the stack at once, with no ticks
        // in between.
        a.hurtServer(level, player.damageSources().playerAttack(player), 1);
        assertFalse(a.isVehicle() || b.isVehicle() || a.isPassenger() || b.isPassenger());

        BlockPos bloom = new BlockPos(8, 64, 0);
        // With random ticks off, the bloom's loss of AWAKENED checked below cannot come from
        // random ticks.
        server.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 0);
        level.setBlock(bloom, SiftBlocks.SOULBLOOM.defaultBlockState().setValue(SoulbloomBlock.AWAKENED, true), 3);
        // Within 24000 ticks a blub must have dropped gel.
        assertTrue(tickUntil(24000, () -> dropped(SiftItems.BLUB_GEL) > 0));
        assertFalse(level.getBlockState(bloom).getValue(SoulbloomBlock.AWAKENED));
        all(BlubEntity.class).forEach(Entity::discard);

        List<Integer> babies = new ArrayList<>();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Item.BY_BLOCK.get(SiftBlocks.SOULBLOOM), 64));
        // Up to 30 rounds each breed a pale blub with one of unchanged variant, until babies of
        // two different variants have been seen.
        for (int round = 0; round < 30 && babies.stream().distinct().count() < 2; round++) {
            BlubEntity pale = spawn(SiftEntities.BLUB, 0.5, 0.5);
            BlubEntity blue = spawn(SiftEntities.BLUB, 2.5, 0.5);
            pale.setVariant(BlubEntity.VARIANT_PALE);
            player.interactOn(pale, InteractionHand.MAIN_HAND);
            player.interactOn(blue, InteractionHand.MAIN_HAND);
            // Each round must yield a baby within 400 ticks; every baby's variant is recorded and
            // all blubs cleared.
            assertTrue(tickUntil(400, () -> all(BlubEntity.class).stream().anyMatch(BlubEntity::isBaby)));
            all(BlubEntity.class).stream().filter(BlubEntity::isBaby).forEach(baby -> babies.add(baby.getVariant()));
            all(BlubEntity.class).forEach(Entity::discard);
        }
        assertEquals(2, babies.stream().distinct().count());

        List<Integer> variants = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            // Forty natural spawns along z 10 from x -20 to 19 must include both variants.
            variants.add(SiftEntities.BLUB.spawn(level, new BlockPos(i - 20, 64, 10), EntitySpawnReason.NATURAL).getVariant());
        }
        assertTrue(variants.contains(BlubEntity.VARIANT_PALE) && variants.contains(BlubEntity.VARIANT_BLUE));
    }

    /** Trills released high above the ground fly down to their flock's drift points, 4 to 12 blocks above it. */
    @Test
    void trillsFlyToTheirFlocksDriftPoint() {
        // The floor is widened to ±48 for the flight.
        TestWorlds.fill(level, new BlockPos(-48, 63, -48), new BlockPos(48, 63, 48), SiftBlocks.SOUL_SILT.defaultBlockState());
        List<TrillEntity> flock = List.of(spawn(SiftEntities.TRILL, 0, 0), spawn(SiftEntities.TRILL, 5, 0),
                spawn(SiftEntities.TRILL, 0, 5));
        // Raised to y 88, 24 blocks above the floor's top face.
        flock.forEach(t -> t.setPos(t.getX(), 88, t.getZ()));
        // After 100 ticks to descend, every trill must stay strictly between y 67 and 77, 4 and 14
        // above the floor blocks at y 63, for each of the next 100 ticks.
        TestWorlds.tick(server, 100);
        for (int t = 0; t < 100; t++) {
            server.tickServer();
            for (TrillEntity trill : flock) {
                assertTrue(trill.getY() > 67 && trill.getY() < 77, trill.toString());
            }
        }
    }

    /** An echo shard starts the ritual song; its notes sound on their ticks, then calm, waking and a one-time gift follow. */
    @Test
    void singerSongCalmsWakesAndGiftsOnce() {
        SingerEntity singer = spawn(SiftEntities.SINGER, 0.5, 0.5);
        SifterEntity sifter = spawn(SiftEntities.SIFTER, 8.5, 0.5);
        BlockPos bloom = new BlockPos(3, 64, 3);
        level.setBlock(bloom, SiftBlocks.SOULBLOOM.defaultBlockState(), 3);
        ServerPlayer player = TestWorlds.player(level, 3.5, 64, 0.5);
        sifter.setTarget(player);
        // Three echo shards: the first interaction must start the song and use exactly one.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.ECHO_SHARD, 3));
        assertEquals(InteractionResult.SUCCESS, player.interactOn(singer, InteractionHand.MAIN_HAND));
        assertTrue(singer.isSinging());
        assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());

        List<String> notes = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < RitualManager.SEQUENCE.length; i++) {
            // Note i must sound on tick 17 + 9i with the pitch pitchFor gives its element, so the
            // first is at tick 17 and the second at 26; 108 ticks reach tick 107, the eleventh
            // note.
            expected.add((17 + 9 * i) + ":" + ResonantDeepslateBlock.pitchFor(RitualManager.SEQUENCE[i]));
        }
        for (int t = 1; t <= 108; t++) {
            // Clearing sounds each tick ties every recorded tone to the tick it played in.
            level.sounds.clear();
            server.tickServer();
            int tick = t;
            level.sounds.stream().filter(s -> s.sound() == SiftSounds.RESONANCE_TONE)
                    .forEach(s -> notes.add(tick + ":" + s.pitch()));
        }
        // Order, ticks and pitches must match exactly, with no extra tones.
        assertEquals(expected, notes);
        assertFalse(singer.isSinging());
        assertTrue(sifter.isCalm());
        assertNull(sifter.getTarget());
        // The finished song must have calmed the sifter, dropped its target, woken the bloom,
        // dropped one echo and one crystal shard, and completed the advancement.
        assertTrue(level.getBlockState(bloom).getValue(SoulbloomBlock.AWAKENED));
        assertEquals(1, dropped(SiftItems.SINGERS_ECHO));
        assertEquals(1, dropped(SiftItems.SIFT_CRYSTAL_SHARD));
        assertTrue(player.getAdvancements().getOrStartProgress(
                server.getAdvancements().get(RenraDex.id("friend_of_the_sift"))).isDone());

        player.interactOn(singer, InteractionHand.MAIN_HAND);
        TestWorlds.tick(server, 108);
        // A second song drops another echo but no second crystal shard, so the shard is given only
        // once.
        assertEquals(2, dropped(SiftItems.SINGERS_ECHO));
        assertEquals(1, dropped(SiftItems.SIFT_CRYSTAL_SHARD));

        player.interactOn(singer, InteractionHand.MAIN_HAND);
        TestWorlds.tick(server, 20);
        // The third song is cut off by a hit 20 ticks in; it must stop and drop no echo in the
        // next 100 ticks.
        singer.hurtServer(level, player.damageSources().playerAttack(player), 1);
        assertFalse(singer.isSinging());
        TestWorlds.tick(server, 100);
        assertEquals(2, dropped(SiftItems.SINGERS_ECHO));
    }

    /** Sifters dig only on diggable ground, and a finished dig may turn up sifter_digging loot. */
    @Test
    void siftersDigDiggableGroundForLoot() {
        // Only the block under this sifter is stone.
        level.setBlock(new BlockPos(-20, 63, -20), Blocks.STONE.defaultBlockState(), 3);
        SifterEntity onStone = spawn(SiftEntities.SIFTER, -19.5, -19.5);
        List<SifterEntity> diggers = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            diggers.add(spawn(SiftEntities.SIFTER, i * 3 - 11.5, 10.5));
        }
        boolean[] seen = new boolean[2];
        // Runs at least 3000 ticks and stops once any crystal shard or scale has dropped, up to
        // 20000 ticks.
        for (int t = 0; t < 20000 && (t < 3000 || dropped(SiftItems.SIFT_CRYSTAL_SHARD) + dropped(SiftItems.SIFTER_SCALE) == 0); t++) {
            server.tickServer();
            // The flags collect whether any digger, or the sifter on stone, was ever seen digging.
            seen[0] |= diggers.stream().anyMatch(SifterEntity::isDigging);
            seen[1] |= onStone.isDigging();
        }
        assertTrue(seen[0] && dropped(SiftItems.SIFT_CRYSTAL_SHARD) + dropped(SiftItems.SIFTER_SCALE) > 0);
        assertFalse(seen[1]);
    }

    /** A sprout left alone roots and blesses nearby sifters; killing it enrages the sifters in reach against the killer. */
    @Test
    void sproutRootsBlessesAndItsDeathEnragesSifters() {
        SproutEntity sprout = spawn(SiftEntities.SPROUT, 0.5, 0.5);
        SifterEntity near = spawn(SiftEntities.SIFTER, 2.5, 0.5);
        SifterEntity far = spawn(SiftEntities.SIFTER, 20.5, 0.5);
        ServerPlayer player = TestWorlds.player(level, 0.5, 64, 6.5);
        // Within 400 ticks the sprout must root and give the sifter 2 blocks away regeneration and
        // resistance, while the one 20 blocks away gets none.
        assertTrue(tickUntil(400, () -> sprout.isRooted() && near.hasEffect(MobEffects.REGENERATION)));
        assertTrue(near.hasEffect(MobEffects.RESISTANCE));
        assertFalse(far.hasEffect(MobEffects.REGENERATION));

        // A 100-point hit kills the sprout; the near sifter must at once be enraged, strengthened,
        // sped up and targeting the player.
        sprout.hurtServer(level, player.damageSources().playerAttack(player), 100);
        assertTrue(near.isEnraged() && near.hasEffect(MobEffects.STRENGTH) && near.hasEffect(MobEffects.SPEED));
        assertSame(player, near.getTarget());
        assertFalse(far.isEnraged());
        // The rage must be over 301 ticks later.
        TestWorlds.tick(server, 301);
        assertFalse(near.isEnraged());
    }

    /** A sifter takes a nearby player as its target, unless the Singer's calm holds it back. */
    @Test
    void sifterTargetsANearbyPlayerUnlessCalmed() {
        SifterEntity calmed = spawn(SiftEntities.SIFTER, -3.5, 0.5);
        SifterEntity wild = spawn(SiftEntities.SIFTER, 3.5, 0.5);
        ServerPlayer player = TestWorlds.player(level, 0.5, 64, 6.5);
        // Calm for 400 ticks covers the whole wait, at most 300 ticks, during which the wild
        // sifter must target the player within 200.
        calmed.calm(400);
        assertTrue(tickUntil(200, () -> wild.getTarget() == player));
        TestWorlds.tick(server, 100);
        assertNull(calmed.getTarget());
    }

    /** Calm refuses player targets except the last attacker; rage ends calm, keeps the longer time and spares creative players. */
    @Test
    void sifterCalmAndRageRules() {
        SifterEntity sifter = spawn(SiftEntities.SIFTER, 0.5, 0.5);
        ServerPlayer player = TestWorlds.player(level, 3.5, 64, 0.5);
        ServerPlayer other = TestWorlds.player(level, -3.5, 64, 0.5);
        sifter.calm(200);
        sifter.setTarget(player);
        // While calm, a player target is refused; after that player hits it, the same target is
        // accepted.
        assertNull(sifter.getTarget());
        sifter.hurtServer(level, player.damageSources().playerAttack(player), 1);
        sifter.setTarget(player);
        assertSame(player, sifter.getTarget());

        other.setGameMode(GameType.CREATIVE);
        // Rage from a creative player must not retarget the sifter, and a shorter second rage of
        // 100 must not cut the 300.
        sifter.enrage(300, other);
        sifter.enrage(100, null);
        assertFalse(sifter.isCalm());
        assertSame(player, sifter.getTarget());
        TestWorlds.tick(server, 150);
        // Still enraged after 150 ticks and over by 310, so the longer time held.
        assertTrue(sifter.isEnraged());
        TestWorlds.tick(server, 160);
        assertFalse(sifter.isEnraged());
    }
}
