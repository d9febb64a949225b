/*
 * Runs the resonance ritual on an ancient city portal that the constructor builds and awakens.
 * After 160 ticks with a player beside the frame, a note block is set over each risen plinth and
 * the level's sound records are cleared. strike(n) has the player hit the note block over plinth
 * n, counted from 1. segment(i) gives the part of the frame lit by step i, from ritualSegments
 * split into as many parts as RitualManager.SEQUENCE has notes. The tests check that a timed-out
 * step reverts quietly, a wrong note reverts loudly with darkness, and the echo item plays the
 * sequence.
 */
package dev.renradex.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.TestWorlds;
import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.portal.SiftPortalRecord;
import dev.renradex.portal.SiftWorldData;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 4: the resonance ritual on an awakened ancient city portal, note blocks struck by a player. */
class RitualTest {
    private final MinecraftServer server = TestWorlds.freshServer();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player;
    private final SiftPortalRecord portal;

    RitualTest() {
        TestWorlds.ancientCity(level, new BlockPos(0, -40, 0), 10, 6);
        player = TestWorlds.player(level, 5.5, -40, 5.5);
        // 160 ticks covers awakening and the plinths rising, which PortalTest sees take 20 and
        // then 120 ticks.
        TestWorlds.tick(server, 160);
        portal = SiftWorldData.get(server).portalsIn(Level.OVERWORLD).getFirst();
        portal.plinths.forEach(p -> level.setBlock(p.above(), Blocks.NOTE_BLOCK.defaultBlockState(), Block.UPDATE_ALL));
        // Clears sounds recorded during setup, so the sound checks only see ritual sounds.
        level.clearRecords();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void theSequenceOpensThePortalAfterAQuietTimeout() {
        // The test treats plinth 1 as the sequence's first note; the loop below starts from the
        // second.
        strike(1);
        TestWorlds.tick(server, 15);
        assertTrue(segment(0).stream().allMatch(p -> level.getBlockState(p).is(SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE)));
        // After 901 silent ticks the step times out, and the next strike finds segment 0 plain
        // again with no fail sound or darkness. The strike counts as a new first note, since the
        // loop continues from the second.
        TestWorlds.tick(server, 901);
        strike(1);
        assertTrue(segment(0).stream().allMatch(p -> level.getBlockState(p).is(Blocks.REINFORCED_DEEPSLATE)));
        assertFalse(level.sounds.stream().anyMatch(s -> s.sound() == SiftSounds.RITUAL_FAIL));
        assertFalse(player.hasEffect(MobEffects.DARKNESS));
        // The state stays AWAKENED before each remaining note and turns OPEN only after the last.
        for (int i = 1; i < RitualManager.SEQUENCE.length; i++) {
            assertEquals(SiftPortalRecord.State.AWAKENED, portal.state);
            strike(RitualManager.SEQUENCE[i]);
        }
        assertEquals(SiftPortalRecord.State.OPEN, portal.state);
        // 40 ticks later the interior at (5, 3) holds portal blocks.
        TestWorlds.tick(server, 40);
        assertTrue(level.getBlockState(portal.frame.at(5, 3)).is(SiftBlocks.SIFT_PORTAL));
    }

    @Test
    void aWrongNoteResetsAndRevertsLoudly() {
        strike(1);
        // Plinths 1 then 3 are taken as two right notes, since segment 1 is lit 15 ticks later.
        strike(3);
        TestWorlds.tick(server, 15);
        assertTrue(level.getBlockState(segment(1).getFirst()).is(SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE));
        // Plinth 8 as the third note is wrong: the whole frame reverts, the fail sound plays, the
        // player gets darkness and the portal stays AWAKENED.
        strike(8);
        assertTrue(portal.frame.frameBlocks().stream().allMatch(p -> level.getBlockState(p).is(Blocks.REINFORCED_DEEPSLATE)));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SiftSounds.RITUAL_FAIL));
        assertTrue(player.hasEffect(MobEffects.DARKNESS));
        assertEquals(SiftPortalRecord.State.AWAKENED, portal.state);
    }

    @Test
    void singersEchoPlaysTheSequenceAsTones() {
        ItemStack echo = new ItemStack(SiftItems.SINGERS_ECHO);
        player.setItemInHand(InteractionHand.MAIN_HAND, echo);
        player.useItem(InteractionHand.MAIN_HAND);
        // After 80 ticks the RESONANCE_TONE pitches must equal pitchFor of each sequence note, in
        // order and with no extra tones.
        TestWorlds.tick(server, 80);
        List<Float> tones = level.sounds.stream().filter(s -> s.sound() == SiftSounds.RESONANCE_TONE).map(s -> s.pitch()).toList();
        assertEquals(Arrays.stream(RitualManager.SEQUENCE).mapToObj(ResonantDeepslateBlock::pitchFor).toList(), tones);
        // Using the echo puts it on cooldown.
        assertTrue(player.getCooldowns().isOnCooldown(echo));
    }

    private void strike(int plinth) {
        // Plinth numbers start at 1 and list indexes at 0; the block struck is the note block
        // above the plinth.
        player.attackBlock(portal.plinths.get(plinth - 1).above());
    }

    private List<BlockPos> segment(int index) {
        return portal.frame.ritualSegments(RitualManager.SEQUENCE.length).get(index);
    }
}
