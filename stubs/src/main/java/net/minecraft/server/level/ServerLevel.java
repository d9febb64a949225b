// Stand-in for Minecraft: net.minecraft.server.level.ServerLevel, as far as the mod calls it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    public record ScheduledTick(BlockPos pos, Object type, long dueTime, long order) {
    }

    private final MinecraftServer server;
    private final int logicalHeight;
    private final StructureManager structureManager = new StructureManager();
    /**
     * Ordered by due time, then by scheduling order; unlike the game, which ignores a second
     * schedule for the same position and type, each call here adds another entry.
     */
    private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>(
            (a, b) -> a.dueTime() != b.dueTime() ? Long.compare(a.dueTime(), b.dueTime()) : Long.compare(a.order(), b.order()));
    private long tickOrder;
    private final Set<BlockPos> randomTicking = new LinkedHashSet<>();
    private LevelData.RespawnData respawnData = new LevelData.RespawnData(BlockPos.ZERO, 0.0F, 0.0F);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height, int logicalHeight) {
        super(dimension, false, server.registryAccess(), minY, height);
        this.server = server;
        this.logicalHeight = logicalHeight;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public int getLogicalHeight() {
        return logicalHeight;
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    public void setRespawnData(LevelData.RespawnData respawnData) {
        this.respawnData = respawnData;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() {
        return (List<ServerPlayer>) (List<?>) super.players().stream().filter(p -> p instanceof ServerPlayer).toList();
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    public void addDuringTeleport(Entity entity) {
        addFreshEntity(entity);
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        particles.add(new ParticleRecord(particle, x, y, z, count, dx, dy, dz, speed));
        // Records the particles and returns count, where the game's method returns the number of
        // players the particles were sent to.
        return count;
    }

    // ---- ticks -------------------------------------------------------------------------------

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay, tickOrder++));
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), fluid, gameTime + delay, tickOrder++));
    }

    @Override
    protected void onStateChanged(BlockPos pos, BlockState old, BlockState state) {
        if (state.isRandomlyTicking()) {
            randomTicking.add(pos);
        } else {
            randomTicking.remove(pos);
        }
    }

    public void tick() {
        gameTime++;
        if (getGameRules().get(GameRules.ADVANCE_TIME)) clockTime++;
        runScheduledTicks();
        if (getGameRules().get(GameRules.SPAWN_MOBS)) NaturalSpawner.tick(this);
        runRandomTicks();
        tickBlockEntities();
        tickEntities();
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        while (!scheduledTicks.isEmpty() && scheduledTicks.peek().dueTime() <= gameTime) {
            due.add(scheduledTicks.poll());
        }
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (tick.type() instanceof Block block) {
                if (state.is(block)) state.tick(this, tick.pos(), random);
            } else {
                FluidState fluid = getFluidState(tick.pos());
                if (fluid.getType() == tick.type()) fluid.tick(this, tick.pos(), state);
            }
        }
    }

    private void runRandomTicks() {
        int speed = getGameRules().get(GameRules.RANDOM_TICK_SPEED);
        if (speed <= 0 || randomTicking.isEmpty()) return;
        for (BlockPos pos : List.copyOf(randomTicking)) {
            // Gives each tracked block speed/4096 ticks plus one more with chance (speed %
            // 4096)/4096, matching the game's average of speed picks per 4096-block section; with
            // speed 3 that is 0 + a 3-in-4096 chance each game tick.
            int ticks = speed / 4096 + (random.nextInt(4096) < speed % 4096 ? 1 : 0);
            for (int i = 0; i < ticks; i++) {
                BlockState state = getBlockState(pos);
                if (!state.isRandomlyTicking()) break;
                state.randomTick(this, pos, random);
            }
        }
    }

    private void tickEntities() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved() || entity.level() != this || entity.isPassenger()) continue;
            entity.tick();
            tickPassengers(entity);
        }
        entities.removeIf(entity -> entity.isRemoved() || entity.level() != this);
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : List.copyOf(vehicle.getPassengers())) {
            if (passenger.isRemoved() || passenger.getVehicle() != vehicle) continue;
            passenger.rideTick();
            tickPassengers(passenger);
        }
    }
}
