// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.EmptyLootItem, as far as the mod calls it.
package net.minecraft.world.level.storage.loot.entries;

public class EmptyLootItem {

}
