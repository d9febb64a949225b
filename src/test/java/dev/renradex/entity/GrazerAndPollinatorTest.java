/*
 * Tests the pollinator, its pollen glob, the nuzzle, the slabber and the wobble by ticking a
 * server. JUnit makes a new instance for each test method, so every test gets its own server from
 * the field initialisers and its own soul silt floor at y 0 from -12 to 12, which entities spawned
 * at y 1 stand on; stop shuts that server after each test. tickUntil waits on conditions, while
 * heard and grazed search the level's recorded sounds and entity events.
 */
package dev.renradex.entity;

import static dev.renradex.registry.SiftEntities.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.TestWorlds;
import dev.renradex.entity.ai.SiftGrazeGoal;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;

import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 12: pollinator, pollen glob, nuzzle, slabber and wobble, driven by server ticks. */
class GrazerAndPollinatorTest {
    private final MinecraftServer server = TestWorlds.freshServer();
    private final ServerLevel level = server.overworld();

    GrazerAndPollinatorTest() {
        TestWorlds.fill(level, new BlockPos(-12, 0, -12), new BlockPos(12, 0, 12), SiftBlocks.SOUL_SILT.defaultBlockState());
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Places the entity in the block containing (x, 1, z), so 0 and 0.5 both land in block 0.
     */
    private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        return type.spawn(level, BlockPos.containing(x, 1, z), EntitySpawnReason.COMMAND);
    }

    /**
     * The condition is checked before each tick and once more at the end, so one already true
     * costs no ticks.
     */
    private boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) server.tickServer();
        return done.getAsBoolean();
    }

    /**
     * Recorded sounds are compared by identity.
     */
    private boolean heard(Object sound) {
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    /**
     * True once the level recorded the graze event for this very entity.
     */
    private boolean grazed(Entity e) {
        return level.entityEvents.stream().anyMatch(r -> r.entity() == e && r.event() == SiftGrazeGoal.GRAZE_EVENT);
    }

    @Test
    void pollinatorStrikesUpCloseAndLobsAGlobAtRange() {
        PollinatorEntity mob = spawn(POLLINATOR, 0, 0);
        ServerPlayer player = TestWorlds.player(level, 2, 1, 0.5);
        mob.setTarget(player);
        // With the player 2 blocks off, a strike must hurt them within 4 ticks, with tongue ticks
        // running and the tongue sound heard.
        assertTrue(tickUntil(4, () -> player.getHealth() < player.getMaxHealth()));
        assertTrue(mob.getTongueTicks() > 0 && heard(SiftSounds.POLLINATOR_TONGUE));
        // At 10 blocks the pollinator must puff within 60 ticks, then within 20 more the newest
        // entity must be a glob it owns, and the puff must be over.
        player.setPos(10.5, 1, 0.5);
        assertTrue(tickUntil(60, mob::isPuffed));
        assertTrue(tickUntil(20, () -> level.getAllEntities().getLast() instanceof PollenGlobEntity glob && glob.getOwner() == mob));
        assertFalse(mob.isPuffed());
    }

    /** A hit pollinator turns on its attacker and turns the sifters near it on it too (a nuzzle, which sifters never seek out). */
    @Test
    void hurtPollinatorTurnsNearbySiftersOnTheAttacker() {
        PollinatorEntity pollinator = spawn(POLLINATOR, 0.5, 0.5);
        // The sifter is 8 blocks from the pollinator and the attacker is a nuzzle, so the sifter
        // can only target it through the pollinator's alert.
        SifterEntity sifter = spawn(SIFTER, 8.5, 0.5);
        NuzzleEntity attacker = spawn(NUZZLE, -4.5, 0.5);
        TestWorlds.tick(server, 2);
        pollinator.hurtServer(level, attacker.damageSources().mobAttack(attacker), 1);
        // Both the pollinator and the sifter must be on the attacker within 2 ticks of the hit.
        assertTrue(tickUntil(2, () -> pollinator.getTarget() == attacker && sifter.getTarget() == attacker));
    }

    /**
     * Creates a glob owned by owner, shoots it along (dx, dy, dz) at speed 0.8 with no inaccuracy
     * and adds it to the level.
     */
    private PollenGlobEntity throwGlob(LivingEntity owner, double dx, double dy, double dz) {
        PollenGlobEntity glob = new PollenGlobEntity(level, owner, new ItemStack(SiftItems.POLLEN_GLOB));
        glob.shoot(dx, dy, dz, 0.8f, 0);
        level.addFreshEntity(glob);
        return glob;
    }

    @Test
    void stuckGlobBurstsAfterItsFuseSparingItsOwner() {
        // A stone wall at x 4, y 1 to 4 and z -2 to 2 stops a glob thrown along +x from the owner
        // at x 1.5.
        TestWorlds.fill(level, new BlockPos(4, 1, -2), new BlockPos(4, 4, 2), Blocks.STONE.defaultBlockState());
        ServerPlayer owner = TestWorlds.player(level, 1.5, 1, 0.5);
        NuzzleEntity bystander = spawn(NUZZLE, 3, 1);
        PollenGlobEntity glob = throwGlob(owner, 1, 0, 0);
        assertTrue(tickUntil(10, glob::isStuck));
        // After FUSE - 1 further ticks the glob must still be there, and one tick more must burst
        // it, so the fuse is counted from the tick it was seen stuck.
        TestWorlds.tick(server, PollenGlobEntity.FUSE - 1);
        assertFalse(glob.isRemoved());
        server.tickServer();
        assertTrue(glob.isRemoved());
        // The bystander by the wall is left at 7 health while the owner stays at full health, and
        // exactly one effect cloud must be within a block of the glob.
        assertEquals(7, bystander.getHealth());
        assertEquals(owner.getMaxHealth(), owner.getHealth());
        assertEquals(1, level.getEntitiesOfClass(AreaEffectCloud.class, glob.getBoundingBox().inflate(1)).size());
    }

    @Test
    void globBurstsAtOnceOnAnEntityHitSparingPollinators() {
        PollinatorEntity owner = spawn(POLLINATOR, 0, 0);
        PollinatorEntity kin = spawn(POLLINATOR, 4.5, 1.5);
        NuzzleEntity target = spawn(NUZZLE, 4, 0);
        // The dy aims from the owner's eyes at half a block above the target's feet; the kin
        // pollinator nearby must stay unhurt.
        PollenGlobEntity glob = throwGlob(owner, 4, target.getY() + 0.5 - owner.getEyeY(), 0.5);
        assertTrue(tickUntil(8, glob::isRemoved));
        assertEquals(7, target.getHealth());
        assertEquals(kin.getMaxHealth(), kin.getHealth());
    }

    @Test
    void nuzzleGrazesIsShearedAndRegrows() {
        NuzzleEntity nuzzle = spawn(NUZZLE, 0.5, 0.5);
        // Tidegrass in the nuzzle's block gives it something to graze.
        level.setBlock(nuzzle.blockPosition(), SiftBlocks.TIDEGRASS.defaultBlockState(), 3);
        ServerPlayer player = TestWorlds.player(level, 2, 1, 0.5);
        ItemStack shears = new ItemStack(Items.SHEARS);
        player.setItemInHand(MAIN_HAND, shears);
        // The first shearing must succeed and cost the shears one point of durability; a second
        // one on the sheared nuzzle must be refused.
        assertTrue(player.interactOn(nuzzle, MAIN_HAND).consumesAction());
        assertTrue(nuzzle.isSheared());
        assertEquals(1, shears.getDamageValue());
        assertFalse(player.interactOn(nuzzle, MAIN_HAND).consumesAction());
        NuzzleEntity mate = spawn(NUZZLE, 1.5, 0.5);
        // Two tidegrass items, one fed to each nuzzle, must breed them; a baby nuzzle must be the
        // newest entity within 100 ticks.
        player.setItemInHand(MAIN_HAND, new ItemStack(Item.BY_BLOCK.get(SiftBlocks.TIDEGRASS), 2));
        player.interactOn(nuzzle, MAIN_HAND);
        player.interactOn(mate, MAIN_HAND);
        assertTrue(tickUntil(100, () -> level.getAllEntities().getLast() instanceof NuzzleEntity calf && calf.isBaby()));
        player.discard();
        // Within 20000 ticks the wool must regrow after a graze, and the tidegrass it stood in
        // must have become air.
        assertTrue(tickUntil(20000, () -> !nuzzle.isSheared()));
        assertTrue(grazed(nuzzle));
        assertTrue(level.getBlockState(nuzzle.blockPosition()).isAir());
    }

    @Test
    void slabberGrazesAndNapsTakingLessDamageWhileNapping() {
        SlabberEntity slabber = spawn(SLABBER, 0.5, 0.5);
        level.setBlock(slabber.blockPosition(), SiftBlocks.TIDEGRASS.defaultBlockState(), 3);
        // The slabber must graze and later nap; unlike the nuzzle, it leaves the tidegrass in
        // place.
        assertTrue(tickUntil(20000, () -> grazed(slabber)));
        assertTrue(tickUntil(20000, slabber::isNapping));
        assertTrue(level.getBlockState(slabber.blockPosition()).is(SiftBlocks.TIDEGRASS));
        slabber.hurtServer(level, slabber.damageSources().generic(), 10);
        // A hit of 10 while napping leaves 16 health and wakes it.
        assertEquals(16, slabber.getHealth(), 1e-4);
        assertFalse(slabber.isNapping());
        TestWorlds.tick(server, 10);
        // It may have dozed off again in those ticks; the full hit needs it awake.
        assertTrue(tickUntil(1200, () -> !slabber.isNapping()));
        slabber.hurtServer(level, slabber.damageSources().generic(), 10);
        // Awake, the same hit of 10 takes it from 16 to 6, the full amount.
        assertEquals(6, slabber.getHealth(), 1e-4);
    }

    /** Naps last the 400 to 1199 ticks the goal draws (one more when a nap ends between two goal updates). */
    @Test
    void slabberNapsLastWhatTheGoalDraws() {
        // Each of four naps is timed and must last 400 to 1200 ticks.
        SlabberEntity slabber = spawn(SLABBER, 0.5, 0.5);
        // A new nap may start in the tick the last one ends; its sleep sound marks it.
        LongSupplier naps = () -> level.sounds.stream().filter(s -> s.sound() == SiftSounds.SLABBER_SLEEP).count();
        for (int nap = 0; nap < 4; nap++) {
            assertTrue(tickUntil(20000, slabber::isNapping));
            long started = naps.getAsLong();
            int length = 0;
            // The loop also stops when a new sleep sound appears, since a nap starting in the tick
            // the last one ended keeps isNapping true and would merge two naps.
            for (; slabber.isNapping() && naps.getAsLong() == started; length++) server.tickServer();
            assertTrue(length >= 400 && length <= 1200, "nap of " + length);
        }
    }

    @Test
    void wobbleTakesItsColourHidesFromANearPlayerAndHops() {
        // The floor is turned to blush sculk, which the wobble must take on as pink within 40
        // ticks.
        TestWorlds.fill(level, new BlockPos(-12, 0, -12), new BlockPos(12, 0, 12), SiftBlocks.BLUSH_SCULK.defaultBlockState());
        level.setBlock(new BlockPos(0, 1, 4), SiftBlocks.TIDEGRASS.defaultBlockState(), 3);
        WobbleEntity wobble = spawn(WOBBLE, 0.5, 0.5);
        TestWorlds.tick(server, 40);
        assertEquals(WobbleEntity.PINK, wobble.getColour());
        ServerPlayer player = TestWorlds.player(level, 4.5, 1, 0.5);
        // An array lets the lambda keep the highest y seen while waiting for the wobble to hide.
        double[] top = {0};
        assertTrue(tickUntil(100, () -> (top[0] = Math.max(top[0], wobble.getY())) > 0 && wobble.isHiding()));
        // A top above 2.5 means a hop more than 1.5 blocks over the floor's top at y 1.
        assertTrue(top[0] > 2.5 && heard(SiftSounds.WOBBLE_HOP));
        TestWorlds.tick(server, 40);
        // Forty ticks after hiding, its colour must be blue.
        assertEquals(WobbleEntity.BLUE, wobble.getColour());
        // With the player far off it must come out within 200 ticks, and hide again when they
        // return.
        player.setPos(40, 1, 40);
        assertTrue(tickUntil(200, () -> !wobble.isHiding()));
        player.setPos(4.5, 1, 4.5);
        assertTrue(tickUntil(100, wobble::isHiding));
        player.setPos(8.5, 1, 4.5);
        // A player staying 8 blocks away must not keep it hidden for more than 400 ticks.
        assertTrue(tickUntil(400, () -> !wobble.isHiding()), "a lingering player cannot pin the wobble in cover");
    }
}
