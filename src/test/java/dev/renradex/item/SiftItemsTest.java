/*
 * Uses the mod's items as a player would on a started server and checks the results: a thrown
 * pollen glob, eaten glowcap stew, equipped boots, a disc in a jukebox and every spawn egg. Field
 * initialisers start a server and place a player at (0.5, 1, 0.5). The constructor then lays a
 * stone floor at y 0 from (-2, -2) to (40, 8). hold puts a new stack in the main hand and returns
 * that very stack, so tests can watch its count; click uses the held item on a block's top face.
 */
package dev.renradex.item;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.TestWorlds;
import dev.renradex.entity.PollenGlobEntity;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 13: the mod's items used by a player of a started server. */
class SiftItemsTest {
    private final MinecraftServer server = TestWorlds.freshServer();
    private final ServerLevel level = server.overworld();
    /**
     * The player spawns at y 1, standing on the stone floor the constructor lays at y 0.
     */
    private final ServerPlayer player = TestWorlds.player(level, 0.5, 1, 0.5);

    SiftItemsTest() {
        TestWorlds.fill(level, new BlockPos(-2, 0, -2), new BlockPos(40, 0, 8), Blocks.STONE.defaultBlockState());
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private ItemStack hold(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemInHand(MAIN_HAND, stack);
        return stack;
    }

    private void click(BlockPos pos) {
        player.useItemOn(MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void pollenGlobIsThrownTheWayThePlayerFaces() {
        ItemStack globs = hold(SiftItems.POLLEN_GLOB, 3);
        // A yaw of -90 faces positive x, so the glob must be past x 3 three ticks after the throw.
        player.setYRot(-90);
        assertTrue(player.useItem(MAIN_HAND).consumesAction());
        // Throwing uses one glob from the stack of 3.
        assertEquals(2, globs.getCount());
        // The glob is taken as the last entity in the level's list, the one just added.
        PollenGlobEntity glob = (PollenGlobEntity) level.getAllEntities().getLast();
        assertSame(player, glob.getOwner());
        TestWorlds.tick(server, 3);
        assertTrue(glob.getX() > 3);
    }

    @Test
    void glowcapStewFeedsGivesNightVisionAndLeavesABowl() {
        player.getFoodData().setFoodLevel(10);
        hold(SiftItems.GLOWCAP_STEW, 1);
        player.useItem(MAIN_HAND);
        // Food goes from 10 to 16, so the stew restores 6 points.
        assertEquals(16, player.getFoodData().getFoodLevel());
        // Night vision lasts 900 ticks right after eating.
        assertEquals(900, player.getEffect(MobEffects.NIGHT_VISION).getDuration());
        // The stew in hand is replaced by an empty bowl.
        assertTrue(player.getItemInHand(MAIN_HAND).is(Items.BOWL));
    }

    @Test
    void tidestriderBootsAreWornOnTheFeet() {
        hold(SiftItems.TIDESTRIDER_BOOTS, 1);
        // Using the boots from the hand moves them into the feet slot and leaves the hand empty.
        player.useItem(MAIN_HAND);
        assertTrue(player.getItemBySlot(EquipmentSlot.FEET).is(SiftItems.TIDESTRIDER_BOOTS));
        assertTrue(player.getItemInHand(MAIN_HAND).isEmpty());
    }

    @Test
    void lullabyDiscPlaysItsSongInAJukebox() {
        BlockPos jukebox = new BlockPos(2, 1, 0);
        level.setBlock(jukebox, Blocks.JUKEBOX.defaultBlockState(), 3);
        ItemStack disc = hold(SiftItems.MUSIC_DISC_LULLABY, 1);
        click(jukebox);
        // Putting the disc in the jukebox uses up the held stack.
        assertTrue(disc.isEmpty());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SiftSounds.MUSIC_DISC_LULLABY.value()));
    }

    @Test
    void everySpawnEggSpawnsItsMob() {
        int eggs = 0;
        // Walks every registered item, keeping only those in the renradex namespace whose path
        // ends in _spawn_egg.
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (!id.getNamespace().equals("renradex") || !id.getPath().endsWith("_spawn_egg")) continue;
            // Pre-increment puts the first egg at x 3, then 6 and so on up to 30 for ten eggs.
            // Each spot is inside the stone floor, which reaches x 40 and z 8.
            BlockPos pos = new BlockPos(3 * ++eggs, 0, 5);
            ItemStack egg = hold(item, 1);
            click(pos);
            Entity mob = level.getAllEntities().getLast();
            // An egg named T_spawn_egg must spawn the entity type whose path is T.
            assertEquals(id.getPath(), BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getPath() + "_spawn_egg");
            assertTrue(egg.isEmpty());
        }
        // Exactly ten such eggs must exist.
        assertEquals(10, eggs);
    }
}
