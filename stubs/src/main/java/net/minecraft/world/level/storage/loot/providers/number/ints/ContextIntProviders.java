// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders, as far as the mod calls it.
package net.minecraft.world.level.storage.loot.providers.number.ints;

public class ContextIntProviders {
    public static ContextIntProvider exactly(int value) {
        return random -> value;
    }
}
