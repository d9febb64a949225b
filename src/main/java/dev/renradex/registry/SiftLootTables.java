package dev.renradex.registry;

import dev.renradex.RenraDex;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Data-driven loot table keys. The loot itself lives in the data files;
 * here we just need stable keys to reference from the code (shedding,
 * digging results, gifts).
 */
public final class SiftLootTables {
    /**
     * Key of the loot table rolled when a Blub sheds.
     */
    public static final ResourceKey<LootTable> BLUB_SHED       = create("gameplay/blub_shed");
    /**
     * Key of the loot table for what a Sifter digs up.
     */
    public static final ResourceKey<LootTable> SIFTER_DIGGING  = create("gameplay/sifter_digging");
    /**
     * Key of the loot table for gifts from a Singer.
     */
    public static final ResourceKey<LootTable> SINGER_GIFT     = create("gameplay/singer_gift");

    private SiftLootTables() {}

    /**
     * All keys sit in this mod's namespace; the path has to match the data file's location under
     * loot_table.
     */
    private static ResourceKey<LootTable> create(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, RenraDex.id(path));
    }
}
