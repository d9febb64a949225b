// Stand-in for Minecraft: net.minecraft.client.multiplayer.ClientLevel, as far as the mod calls it.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, int minY, int height) {
        super(dimension, true, registryAccess, minY, height);
    }

    public void tick() {
        this.gameTime++;
        this.clockTime++;
        tickBlockEntities();
    }

    public void animateTick(BlockPos centre, int radius) {
        for (Map.Entry<BlockPos, BlockState> entry : List.copyOf(blockStates().entrySet())) {
            BlockPos pos = entry.getKey();
            if (Math.abs(pos.getX() - centre.getX()) <= radius && Math.abs(pos.getY() - centre.getY()) <= radius
                    && Math.abs(pos.getZ() - centre.getZ()) <= radius) {
                entry.getValue().getBlock().animateTick(entry.getValue(), this, pos, this.random);
            }
        }
    }
}
