// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.BuiltInLootTables, as far as the mod calls it.
package net.minecraft.world.level.storage.loot;

public class BuiltInLootTables {

}
