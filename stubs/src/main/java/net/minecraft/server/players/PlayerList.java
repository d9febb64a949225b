// Stand-in for Minecraft: net.minecraft.server.players.PlayerList, as far as the host's runs need it.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public void placeNewPlayer(ServerPlayer player) {
        // Loads no saved player data, unlike Minecraft.
        player.snapTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        player.level().addNewPlayer(player);
    }
}
