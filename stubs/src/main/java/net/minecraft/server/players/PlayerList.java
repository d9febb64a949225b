// Stand-in for Minecraft: net.minecraft.server.players.PlayerList, as far as the host's runs need it.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void placeNewPlayer(ServerPlayer player) {
        player.level().addNewPlayer(player);
    }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) out.addAll(level.players());
        return out;
    }

    public @Nullable ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : getPlayers()) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }
}
