/*
 * Each test reads the registries, creative tab contents or loot tables of the server started by
 * Launcher.start(false) and asserts on what registration left there. The checks cover the blocks'
 * own items, stripping and flammability entries, entity attributes, creative tab order and an
 * added ancient city loot pool. The indexOf helper finds where an item sits in a built tab.
 */
package dev.renradex;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.entity.BlubEntity;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftItems;

import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.item.v1.BlockTransformerHelper;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.loader.standin.Launcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;

import org.junit.jupiter.api.Test;

/** Job 1: what RenraDex.onInitialize registers, seen from the started host. */
class ContentRegistrationTest {
    /**
     * JUnit makes a new test instance for each test method, so this initializer runs again before
     * every test.
     */
    private final MinecraftServer server = Launcher.start(false);

    @Test
    void everyBlockWithAnItemHasItsBlockItem() {
        assertFalse(SiftBlocks.WITH_ITEMS.isEmpty());
        for (Block block : SiftBlocks.WITH_ITEMS) {
            // The item is looked up under the block's own registry id, so this fails unless each
            // block item shares its block's id.
            var item = BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(block));
            // The pattern match also requires the item to place this very block, not just any
            // BlockItem; block.toString() names the failing block in the message.
            assertTrue(item instanceof BlockItem blockItem && blockItem.getBlock() == block, block.toString());
        }
        // Stripping the veilwillow log must yield the stripped variant.
        assertEquals(SiftBlocks.STRIPPED_VEILWILLOW_LOG, BlockTransformerHelper.getStripped(SiftBlocks.VEILWILLOW_LOG));
        assertEquals(5, FlammableBlockRegistry.getDefaultInstance().get(SiftBlocks.VEILWILLOW_LOG).burnChance());
    }

    @Test
    void entitiesGetTheirRegisteredAttributes() {
        BlubEntity blub = SiftEntities.BLUB.create(server.overworld(), EntitySpawnReason.COMMAND);
        assertNotNull(blub);
        // Positive max health and full starting health show the blub was built with its registered
        // attributes.
        assertTrue(blub.getMaxHealth() > 0);
        assertEquals(blub.getMaxHealth(), blub.getHealth());
    }

    @Test
    void creativeTabsPlaceItemsAfterTheirAnchors() {
        List<ItemStack> building = CreativeModeTabEvents.buildContents(CreativeModeTabs.BUILDING_BLOCKS);
        int anchor = indexOf(building, Items.CHERRY_BUTTON.asItem());
        assertTrue(anchor >= 0);
        // The log's item must sit directly after the anchor: with the cherry button at index 40,
        // index 41 must hold the veilwillow log item.
        assertEquals(BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(SiftBlocks.VEILWILLOW_LOG)),
                building.get(anchor + 1).getItem());
        List<ItemStack> eggs = CreativeModeTabEvents.buildContents(CreativeModeTabs.SPAWN_EGGS);
        // Only presence in the spawn egg tab is checked, not position.
        assertTrue(indexOf(eggs, SiftItems.BLUB_SPAWN_EGG) >= 0);
    }

    @Test
    void ancientCityChestsGainTheSingersEchoPool() {
        List<LootPool> pools = server.reloadableRegistries().getLootTable(BuiltInLootTables.ANCIENT_CITY).getPools();
        // The added pool is expected to be the table's last pool, after the vanilla ones.
        LootPool echo = pools.getLast();
        assertEquals(2, echo.getEntries().size());
        assertEquals(SiftItems.SINGERS_ECHO, ((LootItem) echo.getEntries().get(0)).getItem());
        assertEquals(1, echo.getEntries().get(0).getWeight());
        // With weights 1 and 2, the echo is picked in one of three rolls of this pool; the other
        // entry yields an empty stack.
        assertEquals(2, echo.getEntries().get(1).getWeight());
        assertTrue(echo.getEntries().get(1).createItemStack().isEmpty());
    }

    /**
     * Compares items by identity and returns the first match, or -1 when the item is absent.
     */
    private static int indexOf(List<ItemStack> stacks, net.minecraft.world.item.Item item) {
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).getItem() == item) return i;
        }
        return -1;
    }
}
