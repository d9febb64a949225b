/*
 * Runs the Sift's tide, soul wisps, rifts, soulblooms and soul vent lift on a live server from
 * TestWorlds, asserting on what the world shows after a given number of ticks. Each test lays
 * ground with the helpers below and picks a tide by setting the Sift clock with
 * setDefaultClockTime. It then advances with TestWorlds.tick and checks effects, positions, block
 * states, entity counts or advancements. Per tidePhaseBounds, clock 4800 is THRIVE, 8000 is FLOW
 * and 9000 is ENDURE.
 */
package dev.renradex.world;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.renradex.RenraDex;
import dev.renradex.TestWorlds;
import dev.renradex.block.SoulbloomBlock;
import dev.renradex.entity.SiftRiftEntity;
import dev.renradex.entity.SifterEntity;
import dev.renradex.entity.SoulWispEntity;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 9 and the soul vent and soulbloom blocks, run from the mod's start on worlds built here. */
class SiftSystemsTest {
    /**
     * JUnit builds a new instance for each test method by default, so every test gets its own
     * server and Sift level from these initialisers.
     */
    private final MinecraftServer server = TestWorlds.freshServer();
    private final ServerLevel sift = TestWorlds.sift(server);

    /**
     * Runs even when the test's assertions fail, so no server outlives its test.
     */
    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Soul silt over a square of side 2r + 1 at Y 63 centred on the origin; r = 0 fills only (0,
     * 63, 0).
     */
    private static void ground(Level level, int r) {
        TestWorlds.fill(level, new BlockPos(-r, 63, -r), new BlockPos(r, 63, r), SiftBlocks.SOUL_SILT.defaultBlockState());
    }

    private static <T extends Entity> T add(Level level, T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    private static SoulWispEntity wisp(Level level, double x, double y, double z) {
        return add(level, SiftEntities.SOUL_WISP.create(level, EntitySpawnReason.COMMAND), x, y, z);
    }

    /**
     * Wisps whose boxes meet the entity's bounding box grown by 40 blocks on every side.
     */
    private static int wispsNear(Level level, Entity entity) {
        return level.getEntitiesOfClass(SoulWispEntity.class, entity.getBoundingBox().inflate(40)).size();
    }

    /** Job 7: changes are announced, THRIVE hastes and lifts over a vent, a rebuilt vent is remeasured, ENDURE buffs sifters and draws a pack. */
    @Test
    void tideFollowsTheSiftClock() {
        ground(sift, 32);
        BlockPos vent = new BlockPos(0, 63, 0);
        sift.setBlock(vent, SiftBlocks.SOUL_VENT.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = TestWorlds.player(sift, 0.5, 64, 0.5);
        // One tick at the starting clock first; the messages checked at the end hold no entry for
        // this starting tide.
        TestWorlds.tick(server, 1);
        sift.setDefaultClockTime(4800);
        // With the vent at Y 63 and nothing above it, the column top is 63 + 24 = 87, the height
        // the player is lifted to.
        TestWorlds.tick(server, 200);
        assertTrue(player.hasEffect(MobEffects.HASTE));
        assertEquals(87, player.getY(), 2.5);
        // Under columnTop this block, 37 up and 3 columns out, would give a top of 100 + 3 = 103,
        // yet the player stays near 87, so the running lift keeps the top it already measured.
        sift.setBlock(vent.offset(3, 37, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        TestWorlds.tick(server, 40);
        assertEquals(87, player.getY(), 2.5);
        sift.setBlock(vent, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // Breaking and replacing the vent makes it measure again, reaching the 103 top, hence the
        // check above 95.
        sift.setBlock(vent, SiftBlocks.SOUL_VENT.defaultBlockState(), Block.UPDATE_ALL);
        TestWorlds.tick(server, 100);
        assertTrue(player.getY() > 95, "remeasured column lifts to its new top");
        SifterEntity sifter = add(sift, SiftEntities.SIFTER.create(sift, EntitySpawnReason.COMMAND), 5.5, 64, 5.5);
        sift.setDefaultClockTime(9000);
        // After 459 ticks of ENDURE, the sifter must have both buffs and at least three Mob
        // entities must be within 40 blocks of the player.
        TestWorlds.tick(server, 459);
        assertTrue(sifter.hasEffect(MobEffects.STRENGTH) && sifter.hasEffect(MobEffects.SPEED));
        assertTrue(sift.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(40)).size() >= 3);
        // Only the THRIVE and ENDURE changes appear, in that order.
        assertEquals(List.of("tide.renradex.thrive", "tide.renradex.endure"),
                player.overlayMessages.stream().map(Component::getString).toList());
    }

    /** Job 8: wisps fill the tide's cap, one wakes a dormant soulbloom, an old one fades away, a bottle captures one. */
    @Test
    void soulWispsSpawnWakeFadeAndBottle() {
        ground(sift, 32);
        // No mobs, whose shots would make the counted wisps fade.
        server.getGameRules().set(GameRules.SPAWN_MOBS, false);
        ServerPlayer player = TestWorlds.player(sift, 0.5, 64, 0.5);
        TestWorlds.tick(server, 100);
        // The starting tide spawns exactly one wisp here in 100 ticks; adding four gives five and
        // no more spawn, and THRIVE then raises the count to seven.
        assertEquals(1, wispsNear(sift, player));
        for (int i = 0; i < 4; i++) wisp(sift, 0.5, 66, 0.5);
        TestWorlds.tick(server, 100);
        assertEquals(5, wispsNear(sift, player));
        sift.setDefaultClockTime(4800);
        TestWorlds.tick(server, 100);
        assertEquals(7, wispsNear(sift, player));
        for (int i = 0; i < 7; i++) wisp(sift, 0.5, 66, 0.5);
        TestWorlds.tick(server, 100);
        // Seven added beyond the THRIVE count all remain, fourteen in total, so wisps above the
        // cap are not removed.
        assertEquals(14, wispsNear(sift, player));

        ServerLevel overworld = server.overworld();
        ground(overworld, 4);
        // No random ticks, so the woken bloom does not fall asleep again outside the tide.
        server.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 0);
        BlockPos bloom = new BlockPos(0, 64, 0);
        overworld.setBlock(bloom, SiftBlocks.SOULBLOOM.defaultBlockState(), Block.UPDATE_ALL);
        SoulWispEntity waker = wisp(overworld, 3.5, 65.5, 0.5);
        // The waker starts three blocks from the bloom; the old wisp starts about 43 blocks away.
        SoulWispEntity old = wisp(overworld, 30.5, 70.5, 30.5);
        TestWorlds.tick(server, 200);
        assertTrue(overworld.getBlockState(bloom).getValue(SoulbloomBlock.AWAKENED));
        assertTrue(waker.isRemoved());
        // The old wisp must be gone within 4830 ticks of being added, with a SOUL_WISP_FADE sound
        // recorded in the level's sounds list.
        TestWorlds.tick(server, 4630);
        assertTrue(old.isRemoved());
        assertTrue(overworld.sounds.stream().anyMatch(s -> s.sound() == SiftSounds.SOUL_WISP_FADE));

        SoulWispEntity wisp = wisp(sift, 0.5, 66, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        player.interactOn(wisp, InteractionHand.MAIN_HAND);
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(SiftItems.BOTTLED_SOUL));
        assertTrue(wisp.isRemoved());
        assertTrue(done(player, "bottled_soul"));
    }

    private boolean done(ServerPlayer player, String advancement) {
        return player.getAdvancements().getOrStartProgress(server.getAdvancements().get(RenraDex.id(advancement))).isDone();
    }

    /** Job 9: after a frame is lit, THRIVE opens a rift by a Sift player; stepping in leads beside a partner rift that leaks wisps; both close. */
    @Test
    void riftsOpenCarryLeakAndClose() {
        ServerLevel overworld = server.overworld();
        BlockPos corner = new BlockPos(100, 64, 100);
        // Frame of reinforced deepslate in the plane Z 100 from (100, 64) to (106, 71), hollowed
        // to a 5 by 6 opening; it is lit before any ground is laid or tide set.
        TestWorlds.fill(overworld, corner, corner.offset(6, 7, 0), Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
        TestWorlds.fill(overworld, corner.offset(1, 1, 0), corner.offset(5, 6, 0), Blocks.AIR.defaultBlockState());
        ServerPlayer lighter = TestWorlds.player(overworld, 103.5, 64, 102.5);
        lighter.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        lighter.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(corner), Direction.SOUTH, corner, false));
        ground(overworld, 48);
        ground(sift, 24);
        ServerPlayer player = TestWorlds.player(sift, 0.5, 64, 0.5);
        TestWorlds.tick(server, 1);
        sift.setDefaultClockTime(4800);
        // One tick of THRIVE is enough for a rift to stand within 30 blocks of the Sift player.
        TestWorlds.tick(server, 1);
        SiftRiftEntity rift = sift.getEntitiesOfClass(SiftRiftEntity.class, player.getBoundingBox().inflate(30)).getFirst();
        // Moving the player onto the rift is how it steps in; 40 ticks later it must be in the
        // overworld within 3 blocks of a partner naming this rift's UUID.
        player.setPos(rift.getX(), rift.getY(), rift.getZ());
        TestWorlds.tick(server, 40);
        assertSame(overworld, player.level());
        SiftRiftEntity partner = overworld.getEntitiesOfClass(SiftRiftEntity.class, player.getBoundingBox().inflate(3)).getFirst();
        assertEquals(rift.getUUID(), partner.getPartner());
        assertTrue(done(player, "through_the_rift"));
        // 2600 more ticks leave a wisp within 200 blocks of the partner; 1700 beyond that, both
        // rifts are removed.
        TestWorlds.tick(server, 2600);
        assertFalse(overworld.getEntitiesOfClass(SoulWispEntity.class, partner.getBoundingBox().inflate(200)).isEmpty());
        TestWorlds.tick(server, 1700);
        assertTrue(rift.isRemoved() && partner.isRemoved());
    }

    /** Job 11: random ticks wake a soulbloom only during THRIVE and put it back to sleep after. */
    @Test
    void soulbloomWakesDuringThriveOnly() {
        // 40960 random picks per 4096-block section per tick is about ten random ticks per block
        // each tick.
        server.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 40960);
        ground(sift, 0);
        BlockPos pos = new BlockPos(0, 64, 0);
        sift.setBlock(pos, SiftBlocks.SOULBLOOM.defaultBlockState(), Block.UPDATE_ALL);
        TestWorlds.tick(server, 20);
        assertFalse(sift.getBlockState(pos).getValue(SoulbloomBlock.AWAKENED));
        sift.setDefaultClockTime(4800);
        TestWorlds.tick(server, 20);
        assertTrue(sift.getBlockState(pos).getValue(SoulbloomBlock.AWAKENED));
        // Clock 8000 is FLOW, so 50 ticks of random ticks must put the bloom back to sleep.
        sift.setDefaultClockTime(8000);
        TestWorlds.tick(server, 50);
        assertFalse(sift.getBlockState(pos).getValue(SoulbloomBlock.AWAKENED));
    }

    /** TideManager.tide at each phase bound, on negative clocks and outside the Sift; every tide key has its English text. */
    @Test
    void tidePhaseBounds() throws Exception {
        // Each letter of phases is the expected tide's initial for the clock at the same index.
        // 4800 to 7799 is THRIVE, 9000 to 11999 is ENDURE and 12000 is FLOW again; -1 gives ENDURE
        // like 11999, and -7200 gives THRIVE like 4800.
        long[] clocks = {0, 4799, 4800, 7799, 7800, 8999, 9000, 11999, 12000, -1, -7200};
        String phases = "FFTTFFEEFET";
        for (int i = 0; i < clocks.length; i++) {
            sift.setDefaultClockTime(clocks[i]);
            assertEquals(phases.charAt(i), TideManager.tide(sift).name().charAt(0), "clock " + clocks[i]);
        }
        // Outside the Sift the tide is FLOW even at a THRIVE clock.
        server.overworld().setDefaultClockTime(4800);
        assertEquals(TideManager.Tide.FLOW, TideManager.tide(server.overworld()));
        try (var in = getClass().getResourceAsStream("/assets/renradex/lang/en_us.json")) {
            JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (TideManager.Tide tide : TideManager.Tide.values()) assertTrue(lang.has(tide.key()), tide.key());
        }
    }

    /** SoulVentLift.columnTop: 24 up when clear; else three above the highest block 4 to 160 up within five columns. */
    @Test
    void columnTopBounds() {
        BlockPos vent = new BlockPos(0, 64, 0);
        // A clear column gives 64 + 24 = 88.
        assertEquals(88, SoulVentLift.columnTop(sift, vent));
        BlockState stone = Blocks.STONE.defaultBlockState();
        // Ignored: 3 up is below the 4-block start of the search, 6 columns out is beyond five,
        // and 161 up is above 160.
        for (BlockPos ignored : List.of(vent.offset(0, 3, 0), vent.offset(6, 100, 0), vent.offset(0, 161, 0))) {
            sift.setBlock(ignored, stone, Block.UPDATE_ALL);
        }
        assertEquals(88, SoulVentLift.columnTop(sift, vent));
        // A block 4 up at the corner (5, -5) counts, so the reach is five on each axis, a square;
        // the top is 68 + 3 = 71.
        sift.setBlock(vent.offset(5, 4, -5), stone, Block.UPDATE_ALL);
        assertEquals(71, SoulVentLift.columnTop(sift, vent));
        sift.setBlock(vent.offset(-5, 160, 5), stone, Block.UPDATE_ALL);
        sift.setBlock(vent.offset(-5, 20, 5), stone, Block.UPDATE_ALL);
        // With blocks 160 and 20 up, the highest wins: 224 + 3 = 227.
        assertEquals(227, SoulVentLift.columnTop(sift, vent));
    }
}
