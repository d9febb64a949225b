// Stand-in for Minecraft: net.minecraft.world.item.ItemUtils, as far as the mod calls it.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack result) {
        boolean creative = player.isCreative();
        if (!creative) {
            held.shrink(1);
        }
        if (held.isEmpty()) {
            return result;
        }
        // Drops the result, whereas Minecraft first tries the player's inventory.
        if (!creative && player.level() instanceof ServerLevel level) {
            player.spawnAtLocation(level, result);
        }
        return held;
    }
}
