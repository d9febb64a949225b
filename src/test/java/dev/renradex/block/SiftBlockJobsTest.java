/*
 * Each test gets its own fresh server and builds its scene in the overworld, mostly on a 9 by 9
 * floor at Y 64 so that entities stand at Y 65. It then ticks the server and asserts on health,
 * effects, fire, block states, sounds and registry entries. The helpers lay the floor, spawn
 * blubs, simulate a right-click on a block's top face and search the sounds the level has
 * recorded. stop() shuts each server down after its test.
 */
package dev.renradex.block;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.RenraDex;
import dev.renradex.TestWorlds;
import dev.renradex.entity.BlubEntity;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftDamageTypes;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import net.fabricmc.fabric.api.registry.LandPathTypeRegistry;
import net.fabricmc.fabric.api.registry.fluid.EntityFluidInteractionRegistry;
import net.fabricmc.fabric.api.registry.fluid.FluidBehavior;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 10, 11, the buckets of 13 and soulsick damage of 15: ichor effects and the Sift's own blocks, on a floor at Y 64. */
class SiftBlockJobsTest {
    private final MinecraftServer server = TestWorlds.freshServer();
    /**
     * The tests run in the overworld, not the Sift, so the ichor and plant behaviour checked here
     * does not depend on the dimension.
     */
    private final ServerLevel level = server.overworld();

    @AfterEach
    void stop() {
        server.stop();
    }

    private void floor(Block block) {
        // Covers X and Z from -4 to 4, so the helpers and scenes below place everything at Y 65 or
        // on this layer.
        TestWorlds.fill(level, new BlockPos(-4, 64, -4), new BlockPos(4, 64, 4), block.defaultBlockState());
    }

    private BlubEntity blub(double x, double z) {
        // COMMAND is the spawn reason; the blub must also be added to the level below, or it never
        // ticks.
        BlubEntity blub = SiftEntities.BLUB.create(level, EntitySpawnReason.COMMAND);
        blub.setPos(x, 65, z);
        level.addFreshEntity(blub);
        return blub;
    }

    private void use(ServerPlayer player, Item item, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        // Hits the centre of pos on its top face, so anything placed this way lands at
        // pos.above().
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    private boolean heard(SoundEvent sound) {
        // Compares SoundEvents by identity across every sound the level has recorded, so a sound
        // played at any earlier point of the test counts.
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    @Test
    void ichorPutsOutFireAndWeakensOnlyTheUnprotected() {
        floor(Blocks.STONE);
        level.setBlock(new BlockPos(0, 65, 0), SiftBlocks.ICHOR.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(3, 65, 0), SiftBlocks.ICHOR.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer bare = TestWorlds.player(level, 0.5, 65, 0.5);
        ServerPlayer booted = TestWorlds.player(level, 3.5, 65, 0.5);
        booted.setItemSlot(EquipmentSlot.FEET, new ItemStack(SiftItems.TIDESTRIDER_BOOTS));
        // Both start with 200 fire ticks; 20 ticks of burning alone would leave 180, so they only
        // stop burning because the ichor puts the fire out.
        bare.setRemainingFireTicks(200);
        booted.setRemainingFireTicks(200);
        TestWorlds.tick(server, 20);
        assertFalse(bare.isOnFire() || booted.isOnFire());
        assertTrue(bare.hasEffect(MobEffects.HUNGER) && bare.hasEffect(MobEffects.WEAKNESS));
        assertFalse(booted.hasEffect(MobEffects.HUNGER) || booted.hasEffect(MobEffects.WEAKNESS));
        FluidBehavior wading = EntityFluidInteractionRegistry.get(SiftTags.Fluids.ICHOR);
        // Wading speed is worked out per entity: 0.012 without the boots against 0.020 with them.
        assertEquals(0.012F, wading.movementSpeed().apply(bare));
        assertEquals(0.020F, wading.movementSpeed().apply(booted));
    }

    @Test
    void iridescentIchorSickensOutsidersAndHealsNatives() {
        floor(Blocks.STONE);
        // Two layers, Y 65 and 66, so the player stands fully inside the pool.
        TestWorlds.fill(level, new BlockPos(-4, 65, -4), new BlockPos(4, 66, 4), SiftBlocks.IRIDESCENT_ICHOR.defaultBlockState());
        ServerPlayer player = TestWorlds.player(level, 0.5, 65, 0.5);
        // The trailing underscore is needed because native is a Java keyword.
        BlubEntity native_ = blub(2.5, 2.5);
        TestWorlds.tick(server, 20);
        // Exactly 2 health lost over 20 ticks fixes how much soulsick damage a second in the pool
        // deals.
        assertEquals(player.getMaxHealth() - 2, player.getHealth());
        assertTrue(player.getLastDamageSource().is(SiftDamageTypes.SOULSICK));
        // The message id comes from the damage type's data, not from code.
        assertEquals("renradex.soulsick", player.getLastDamageSource().getMsgId());
        assertTrue(player.hasEffect(MobEffects.SLOWNESS));
        assertEquals(native_.getMaxHealth(), native_.getHealth());
        assertTrue(native_.hasEffect(MobEffects.REGENERATION) && !native_.hasEffect(MobEffects.SLOWNESS));
        FluidBehavior wading = EntityFluidInteractionRegistry.get(SiftTags.Fluids.IRIDESCENT_ICHOR);
        assertEquals(0.014F, wading.movementSpeed().apply(player));
        assertEquals(0.020F, wading.movementSpeed().apply(native_));
        // Pathfinding treats iridescent ichor like lava.
        assertEquals(PathType.LAVA, LandPathTypeRegistry.get(SiftBlocks.IRIDESCENT_ICHOR).pathType());
        // getOrThrow in SiftDamageTypes.source throws for a key the data does not define.
        assertThrows(RuntimeException.class, () -> SiftDamageTypes.source(level,
                ResourceKey.create(Registries.DAMAGE_TYPE, RenraDex.id("unknown"))));
    }

    @Test
    void bucketsPlaceAndTakeBothIchors() {
        floor(Blocks.STONE);
        ServerPlayer player = TestWorlds.player(level, 3.5, 65, 3.5);
        BlockPos above = new BlockPos(0, 65, 0);
        for (Item bucket : new Item[] {SiftItems.ICHOR_BUCKET, SiftItems.IRIDESCENT_ICHOR_BUCKET}) {
            // Using the bucket on the floor block's top face places the source at above.
            use(player, bucket, above.below());
            BlockState placed = level.getBlockState(above);
            // The placed fluid must map back to the same bucket, which lets the pickup return it.
            assertTrue(placed.getFluidState().isSource() && placed.getFluidState().getType().getBucket() == bucket);
            assertEquals(Items.BUCKET, player.getItemInHand(InteractionHand.MAIN_HAND).getItem());
            // The empty bucket is then used on the fluid block itself to take it back.
            player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(above), Direction.UP, above, false));
            assertEquals(bucket, player.getItemInHand(InteractionHand.MAIN_HAND).getItem());
            // The square is air again, so the second bucket starts from the same state.
            assertTrue(level.getBlockState(above).isAir());
        }
        // Checked once after both buckets; this only proves each sound played at least once.
        assertTrue(heard(SiftSounds.BUCKET_EMPTY_ICHOR) && heard(SiftSounds.BUCKET_FILL_ICHOR));
    }

    @Test
    void flowingIchorReportsItsLevel() {
        for (Block block : new Block[] {SiftBlocks.ICHOR, SiftBlocks.IRIDESCENT_ICHOR}) {
            // Block level 3 maps to a flowing fluid of level and amount 8 - 3 = 5.
            BlockState state = block.defaultBlockState().setValue(LiquidBlock.LEVEL, 3);
            FluidState fluid = state.getFluidState();
            assertEquals(5, fluid.getValue(FlowingFluid.LEVEL));
            assertEquals(5, fluid.getAmount());
            // The fluid must turn back into the exact block state it came from.
            assertEquals(state, fluid.createLegacyBlock());
            assertTrue(fluid.getType().isSame(block.defaultBlockState().getFluidState().getType()));
        }
    }

    @Test
    void siftPlantsArePlacedOnSiftSoilOnly() {
        ServerPlayer player = TestWorlds.player(level, 0.5, 70, 0.5);
        Block[] grounds = {SiftBlocks.SOUL_SILT, SiftBlocks.BLUSH_SCULK, Blocks.STONE};
        Block[] plants = {SiftBlocks.VEILWILLOW_SAPLING, SiftBlocks.LULLABY_BLOOM, SiftBlocks.SNAPWEED};
        for (int g = 0; g < 3; g++) {
            for (int p = 0; p < 3; p++) {
                // Soils sit 2 apart on X and plants 2 apart on Z, so no two tries share a block.
                BlockPos ground = new BlockPos(g * 2, 64, p * 2);
                level.setBlock(ground, grounds[g].defaultBlockState(), Block.UPDATE_ALL);
                use(player, Item.BY_BLOCK.get(plants[p]), ground);
                // Placement must succeed only for g 0 and 1 (soul silt and blush sculk); on stone
                // (g 2) the space above stays empty.
                assertEquals(g < 2, level.getBlockState(ground.above()).is(plants[p]));
            }
        }
    }

    @Test
    void tidegrassGrowsTallWithBoneMeal() {
        floor(SiftBlocks.SOUL_SILT);
        BlockPos pos = new BlockPos(0, 65, 0);
        level.setBlock(new BlockPos(2, 64, 0), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // These replace floor blocks, so the neighbours test grass and stone soil.
        level.setBlock(new BlockPos(-2, 64, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        BlockState grass = SiftBlocks.TIDEGRASS.defaultBlockState();
        assertTrue(grass.canSurvive(level, pos) && grass.canSurvive(level, new BlockPos(2, 65, 0)));
        assertFalse(grass.canSurvive(level, new BlockPos(-2, 65, 0)));
        level.setBlock(pos, SiftBlocks.TIDEGRASS.defaultBlockState(), Block.UPDATE_ALL);
        // One use of bone meal must be enough to grow it tall.
        use(TestWorlds.player(level, 3.5, 65, 3.5), Items.BONE_MEAL, pos);
        assertEquals(SiftBlocks.TALL_TIDEGRASS.defaultBlockState(), level.getBlockState(pos));
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(pos.above()).getValue(DoublePlantBlock.HALF));
        // Breaking the soil without drops must take both halves away.
        level.destroyBlock(pos.below(), false);
        assertTrue(level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir());
    }

    @Test
    void snapweedSnapsOnlyAtAMovingMob() {
        floor(SiftBlocks.SOUL_SILT);
        level.setBlock(new BlockPos(0, 65, 0), SiftBlocks.SNAPWEED.defaultBlockState(), Block.UPDATE_ALL);
        BlubEntity blub = blub(0.5, 0.5);
        // The blub stands on the snapweed but does not move, so there must be no snap yet.
        TestWorlds.tick(server, 5);
        assertFalse(heard(SiftSounds.SNAPWEED_SNAP));
        // Walking it off the plant toward X 4.5 must set off the snap within 5 ticks.
        blub.getNavigation().moveTo(4.5, 65, 0.5, 1.0);
        TestWorlds.tick(server, 5);
        assertTrue(heard(SiftSounds.SNAPWEED_SNAP));
    }

    @Test
    void snapweedSnapsAtAWalkingPlayer() {
        floor(SiftBlocks.SOUL_SILT);
        TestWorlds.fill(level, new BlockPos(0, 65, 0), new BlockPos(2, 65, 0), SiftBlocks.SNAPWEED.defaultBlockState());
        ServerPlayer player = TestWorlds.player(level, 0.5, 65, 0.5);
        TestWorlds.tick(server, 5);
        assertFalse(heard(SiftSounds.SNAPWEED_SNAP));
        for (int i = 0; i < 5; i++) {
            // 0.2 blocks per tick for 5 ticks moves X from 0.5 to 1.5, from the first snapweed
            // into the second.
            player.setPos(player.getX() + 0.2, 65, 0.5);
            TestWorlds.tick(server, 1);
        }
        assertTrue(heard(SiftSounds.SNAPWEED_SNAP));
    }

    @Test
    void glowcapSpreadsOnRandomTicks() {
        floor(SiftBlocks.SOUL_SILT);
        level.setBlock(new BlockPos(0, 65, 0), SiftBlocks.GLOWCAP.defaultBlockState(), Block.UPDATE_ALL);
        // A random tick speed of 40960 makes spreading within 100 ticks all but certain.
        server.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096 * 10);
        TestWorlds.tick(server, 100);
        int caps = 0;
        // Counts glowcaps from Y 63 to 67 in the 9 by 9 square; more than the one placed means it
        // spread.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-4, 63, -4), new BlockPos(4, 67, 4))) {
            if (level.getBlockState(p).is(SiftBlocks.GLOWCAP)) caps++;
        }
        assertTrue(caps > 1, "caps: " + caps);
    }

    @Test
    void blubGelBouncesAFallBack() {
        floor(SiftBlocks.BLUB_GEL_BLOCK);
        // Dropped from Y 75, ten blocks above the floor's top at 65.
        ServerPlayer player = TestWorlds.player(level, 0.5, 75, 0.5);
        double top = 0;
        boolean landed = false;
        for (int i = 0; i < 60; i++) {
            TestWorlds.tick(server, 1);
            // landed stays true once set, so top tracks the highest point above the floor reached
            // after the first landing.
            landed |= player.onGround();
            if (landed) top = Math.max(top, player.getY() - 65);
        }
        // A rebound between 2 and 5 blocks: clearly a bounce, but lower than the 10-block fall.
        assertTrue(top > 2 && top < 5, "bounced " + top);
    }

    @Test
    void resonantDeepslateSettlesAfterResonating() {
        BlockPos plinth = new BlockPos(0, 64, 0);
        level.setBlock(plinth, SiftBlocks.RESONANT_DEEPSLATE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(plinth.above(), Blocks.NOTE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // Hitting the note block on the plinth must set RESONATING at once.
        TestWorlds.player(level, 2.5, 65, 0.5).attackBlock(plinth.above());
        assertTrue(level.getBlockState(plinth).getValue(ResonantDeepslateBlock.RESONATING));
        // The flag must clear again within 24 ticks.
        TestWorlds.tick(server, 24);
        assertFalse(level.getBlockState(plinth).getValue(ResonantDeepslateBlock.RESONATING));
    }
}
