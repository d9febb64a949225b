package dev.renradex;

import dev.renradex.registry.SiftDimensions;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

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
            // Each call gets its own temporary folder, so servers never share saved state.
            return Launcher.startServer(Files.createTempDirectory("renradex-test"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ServerLevel sift(MinecraftServer server) {
        // getLevel gives null when the data defines no level under the Sift key.
        return server.getLevel(SiftDimensions.THE_SIFT);
    }

    /** Fills the box between the two corners, both included. */
    public static void fill(Level level, BlockPos from, BlockPos to, BlockState state) {
        // betweenClosed hands out one mutable position; nothing here keeps it past setBlock.
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
            level.setBlock(pos, state, Block.UPDATE_ALL);
        }
    }

    /** A stone floor under a reinforced deepslate frame along X with its bottom corner at origin. */
    public static void frame(Level level, BlockPos origin, int width, int height) {
        // A 61 by 41 stone floor one block below origin, wide enough for any frame built here.
        fill(level, origin.offset(-30, -1, -20), origin.offset(30, -1, 20), Blocks.STONE.defaultBlockState());
        fill(level, origin, origin.offset(width - 1, height - 1, 0), Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
        // Clears the inside and leaves a one-block rim; width 4 and height 5 leave a 2 by 3
        // opening. Width and height need to be at least 3 for an opening.
        fill(level, origin.offset(1, 1, 0), origin.offset(width - 2, height - 2, 0), Blocks.AIR.defaultBlockState());
    }

    /** A frame as above inside the first piece (30 blocks around it) of an ancient city. */
    public static void ancientCity(ServerLevel level, BlockPos origin, int width, int height) {
        frame(level, origin, width, height);
        var city = level.registryAccess().lookupOrThrow(Registries.STRUCTURE).getOptional(BuiltinStructures.ANCIENT_CITY).orElseThrow();
        // The piece spans 61 blocks in X and Z, from 10 below origin to 30 above.
        BlockPos a = origin.offset(-30, -10, -30);
        BlockPos b = origin.offset(30, 30, 30);
        // The start is added to the chunk holding origin.
        level.structureManager().addStart(new StructureStart(city, new ChunkPos(origin), List.of(new StructurePiece(
                new BoundingBox(a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ())))));
    }

    /** A survival player standing at the given position of the level. */
    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, "tester");
        player.setPos(x, y, z);
        // Adds the player to the server's player list and to the level.
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each call runs one full server tick; a count of 0 runs none.
            server.tickServer();
        }
    }
}
