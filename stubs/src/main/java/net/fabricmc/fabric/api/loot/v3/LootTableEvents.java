// Stand-in for Fabric API: net.fabricmc.fabric.api.loot.v3.LootTableEvents, as far as the mod calls it.
package net.fabricmc.fabric.api.loot.v3;

public class LootTableEvents {

}
