// Stand-in for Minecraft: net.minecraft.world.item.ItemCooldowns, a player's item cooldowns as far as the mod sets them.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) {
        // This is keyed by item, not by Minecraft's cooldown group.
        remaining.put(stack.getItem(), ticks);
    }

    public boolean isOnCooldown(ItemStack stack) {
        return remaining.getOrDefault(stack.getItem(), 0) > 0;
    }

    public void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
