package dev.renradex;

import dev.renradex.registry.SiftDimensions;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Starts the mod the way the host does (once per JVM, through the stand-in launcher) and builds
 * the small worlds the job tests run on.
 */
public final class TestWorlds {
    private TestWorlds() {
    }

    /** A started server on a fresh world folder; the caller stops it. */
    public static MinecraftServer freshServer() {
        try {
            return Launcher.startServer(Files.createTempDirectory("renradex-test"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ServerLevel sift(MinecraftServer server) {
        return server.getLevel(SiftDimensions.THE_SIFT);
    }

    /** Fills the box between the two corners, both included. */
    public static void fill(Level level, BlockPos from, BlockPos to, BlockState state) {
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
            level.setBlock(pos, state, Block.UPDATE_ALL);
        }
    }

    /** A survival player standing at the given position of the level. */
    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, "tester");
        player.setPos(x, y, z);
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
