// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.LootItem, as far as the mod calls it.
package net.minecraft.world.level.storage.loot.entries;

public class LootItem {

}
