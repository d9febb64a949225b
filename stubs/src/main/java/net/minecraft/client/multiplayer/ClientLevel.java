// Stand-in for Minecraft: net.minecraft.client.multiplayer.ClientLevel, as far as the mod calls it.
package net.minecraft.client.multiplayer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Set<EntityEventRecord> relayed = Collections.newSetFromMap(new IdentityHashMap<>());

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, int minY, int height) {
        super(dimension, true, registryAccess, minY, height);
    }

    public void tick() {
        this.gameTime++;
        this.clockTime++;
        tickBlockEntities();
        // The connection's part: the entity events the server broadcast in this dimension reach the
        // client copies (a run adds a copy with its server entity's UUID).
        MinecraftServer server = Minecraft.getInstance().singleplayerServer;
        Level source = server == null ? null : server.getLevel(dimension());
        for (EntityEventRecord event : source == null ? List.<EntityEventRecord>of() : List.copyOf(source.entityEvents)) {
            Entity copy = getEntity(event.entity().getUUID());
            if (this.relayed.add(event) && copy != null) copy.handleEntityEvent(event.event());
        }
        for (Entity entity : List.copyOf(this.entities)) {
            if (!entity.isRemoved() && !entity.isPassenger()) entity.tick();
        }
        this.entities.removeIf(Entity::isRemoved);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        super.addParticle(particle, x, y, z, dx, dy, dz);
        Minecraft.getInstance().particleEngine.createParticle(this, particle, x, y, z, dx, dy, dz);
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
