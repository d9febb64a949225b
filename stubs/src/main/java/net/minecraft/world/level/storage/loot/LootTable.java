// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootTable, as far as the mod calls it.
package net.minecraft.world.level.storage.loot;

public class LootTable {

}
