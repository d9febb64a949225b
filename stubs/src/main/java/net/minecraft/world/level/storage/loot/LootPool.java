// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootPool, as far as the mod calls it.
package net.minecraft.world.level.storage.loot;

public class LootPool {

}
