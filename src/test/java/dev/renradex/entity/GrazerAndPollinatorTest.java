package dev.renradex.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.TestWorlds;
import dev.renradex.entity.ai.SiftGrazeGoal;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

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

    private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        return type.spawn(level, BlockPos.containing(x, 1, z), EntitySpawnReason.COMMAND);
    }

    private boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) server.tickServer();
        return done.getAsBoolean();
    }

    private boolean heard(Object sound) {
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    private boolean grazed(Entity e) {
        return level.entityEvents.stream().anyMatch(r -> r.entity() == e && r.event() == SiftGrazeGoal.GRAZE_EVENT);
    }

    @Test
    void pollinatorStrikesUpCloseAndLobsAGlobAtRange() {
        PollinatorEntity mob = spawn(SiftEntities.POLLINATOR, 0, 0);
        ServerPlayer player = TestWorlds.player(level, 2, 1, 0.5);
        mob.setTarget(player);
        assertTrue(tickUntil(4, () -> player.getHealth() < player.getMaxHealth()));
        assertTrue(mob.getTongueTicks() > 0 && heard(SiftSounds.POLLINATOR_TONGUE));
        player.setPos(10.5, 1, 0.5);
        assertTrue(tickUntil(60, mob::isPuffed));
        assertTrue(tickUntil(20, () -> !level.getEntitiesOfClass(PollenGlobEntity.class, mob.getBoundingBox().inflate(20)).isEmpty()));
        assertFalse(mob.isPuffed());
        assertSame(mob, level.getEntitiesOfClass(PollenGlobEntity.class, mob.getBoundingBox().inflate(20)).getFirst().getOwner());
    }

    @Test
    void stuckGlobBurstsAfterItsFuseSparingItsOwner() {
        TestWorlds.fill(level, new BlockPos(4, 1, -2), new BlockPos(4, 4, 2), Blocks.STONE.defaultBlockState());
        ServerPlayer owner = TestWorlds.player(level, 1.5, 1, 0.5);
        NuzzleEntity bystander = spawn(SiftEntities.NUZZLE, 3, 1);
        PollenGlobEntity glob = new PollenGlobEntity(level, owner, new ItemStack(SiftItems.POLLEN_GLOB));
        glob.shoot(1, 0, 0, 0.8f, 0);
        level.addFreshEntity(glob);
        assertTrue(tickUntil(10, glob::isStuck));
        TestWorlds.tick(server, PollenGlobEntity.FUSE - 1);
        assertFalse(glob.isRemoved());
        TestWorlds.tick(server, 1);
        assertTrue(glob.isRemoved());
        assertEquals(7, bystander.getHealth());
        assertEquals(owner.getMaxHealth(), owner.getHealth());
        assertEquals(1, level.getEntitiesOfClass(AreaEffectCloud.class, glob.getBoundingBox().inflate(1)).size());
    }

    @Test
    void globBurstsAtOnceOnAnEntityHit() {
        PollinatorEntity owner = spawn(SiftEntities.POLLINATOR, 0, 0);
        PollinatorEntity kin = spawn(SiftEntities.POLLINATOR, 4.5, 1.5);
        NuzzleEntity target = spawn(SiftEntities.NUZZLE, 4, 0);
        PollenGlobEntity glob = new PollenGlobEntity(level, owner, new ItemStack(SiftItems.POLLEN_GLOB));
        glob.shoot(4, target.getY() + 0.5 - glob.getY(), 0.5, 1.0f, 0);
        level.addFreshEntity(glob);
        assertTrue(tickUntil(8, glob::isRemoved));
        assertFalse(glob.isStuck());
        assertEquals(5, target.getHealth());
        assertEquals(kin.getMaxHealth(), kin.getHealth());
    }

    @Test
    void nuzzleGrazesIsShearedAndRegrows() {
        NuzzleEntity nuzzle = spawn(SiftEntities.NUZZLE, 0.5, 0.5);
        level.setBlock(nuzzle.blockPosition(), SiftBlocks.TIDEGRASS.defaultBlockState(), 3);
        ServerPlayer player = TestWorlds.player(level, 2, 1, 0.5);
        ItemStack shears = new ItemStack(Items.SHEARS);
        player.setItemInHand(InteractionHand.MAIN_HAND, shears);
        assertTrue(player.interactOn(nuzzle, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(nuzzle.isSheared());
        assertEquals(1, shears.getDamageValue());
        assertFalse(player.interactOn(nuzzle, InteractionHand.MAIN_HAND).consumesAction());
        player.discard();
        assertTrue(tickUntil(20000, () -> !nuzzle.isSheared()));
        assertTrue(grazed(nuzzle));
        assertTrue(level.getBlockState(nuzzle.blockPosition()).isAir());
    }

    @Test
    void slabberGrazesAndNapsTakingLessDamageWhileNapping() {
        SlabberEntity slabber = spawn(SiftEntities.SLABBER, 0.5, 0.5);
        level.setBlock(slabber.blockPosition(), SiftBlocks.TIDEGRASS.defaultBlockState(), 3);
        assertTrue(tickUntil(20000, () -> grazed(slabber)));
        assertTrue(tickUntil(20000, slabber::isNapping));
        assertTrue(level.getBlockState(slabber.blockPosition()).is(SiftBlocks.TIDEGRASS));
        slabber.hurtServer(level, slabber.damageSources().generic(), 10);
        assertEquals(16, slabber.getHealth(), 1e-4);
        assertFalse(slabber.isNapping());
        slabber.hurtServer(level, slabber.damageSources().generic(), 10);
        assertEquals(6, slabber.getHealth(), 1e-4);
    }

    @Test
    void wobbleTakesItsColourHidesFromANearPlayerAndHops() {
        TestWorlds.fill(level, new BlockPos(-12, 0, -12), new BlockPos(12, 0, 12), SiftBlocks.BLUSH_SCULK.defaultBlockState());
        level.setBlock(new BlockPos(0, 1, 4), SiftBlocks.TIDEGRASS.defaultBlockState(), 3);
        WobbleEntity wobble = spawn(SiftEntities.WOBBLE, 0.5, 0.5);
        assertEquals(WobbleEntity.BLUE, wobble.getColour());
        TestWorlds.tick(server, 40);
        assertEquals(WobbleEntity.PINK, wobble.getColour());
        ServerPlayer player = TestWorlds.player(level, 4.5, 1, 0.5);
        double[] top = {0};
        assertTrue(tickUntil(100, () -> (top[0] = Math.max(top[0], wobble.getY())) > 0 && wobble.isHiding()));
        assertTrue(wobble.position().distanceTo(new Vec3(0.5, 1, 4.5)) < 1);
        assertTrue(top[0] > 2.5 && heard(SiftSounds.WOBBLE_HOP));
        TestWorlds.tick(server, 40);
        assertEquals(WobbleEntity.BLUE, wobble.getColour());
        player.setPos(40, 1, 40);
        assertTrue(tickUntil(200, () -> !wobble.isHiding()));
    }
}
