// Stand-in for Minecraft: net.minecraft.world.level.Level, as far as the mod calls it.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Keeps blocks, block entities and entities in plain in-memory maps and lists, not in chunks as
 * Minecraft does. Sounds, particles, game events, entity events and level events are not sent to
 * clients or listeners; each is appended to the matching public list until clearRecords empties
 * them.
 */
public abstract class Level implements LevelAccessor {
    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = ResourceKey.codec(Registries.DIMENSION);
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    private static final int MAX_UPDATE_DEPTH = 512;

    public record SoundRecord(@Nullable Entity source, double x, double y, double z, SoundEvent sound,
                              SoundSource category, float volume, float pitch) {
    }

    public record ParticleRecord(ParticleOptions particle, double x, double y, double z, int count,
                                 double dx, double dy, double dz, double speed) {
    }

    public record GameEventRecord(GameEvent event, Vec3 pos, GameEvent.Context context) {
    }

    public record EntityEventRecord(Entity entity, byte event) {
    }

    public record LevelEventRecord(@Nullable Entity source, int type, BlockPos pos, int data) {
    }

    public final List<SoundRecord> sounds = new ArrayList<>();
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<GameEventRecord> gameEvents = new ArrayList<>();
    public final List<EntityEventRecord> entityEvents = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RegistryAccess registryAccess;
    private final int minY;
    private final int height;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private Holder<Biome> biome = Holder.direct(new Biome(java.util.Optional.empty()));
    public final RandomSource random = RandomSource.create();
    protected long gameTime;
    protected long clockTime;
    private int updateDepth;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, RegistryAccess registryAccess, int minY, int height) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
        this.minY = minY;
        this.height = height;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return clientSide;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public @Nullable MinecraftServer getServer() {
        return null;
    }

    @Override
    public int getMinY() {
        return minY;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public long getDefaultClockTime() {
        return clockTime;
    }

    public void setDefaultClockTime(long time) {
        this.clockTime = time;
    }

    @Override
    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    /**
     * Ignores the position and gives the one stored biome everywhere, unlike Minecraft, where the
     * biome depends on the position.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public void setBiome(Holder<Biome> biome) {
        this.biome = biome;
    }

    /**
     * Ignores the position and builds a fresh instance on every call, whereas Minecraft works it
     * out from the level's difficulty and time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    // ---- blocks ------------------------------------------------------------------------------

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    public Map<BlockPos, BlockState> blockStates() {
        return java.util.Collections.unmodifiableMap(blocks);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Of the flags, only UPDATE_KNOWN_SHAPE is read. Neighbours get shape updates but never
        // neighborChanged calls, which Minecraft makes when the flags ask for them.
        if (isOutsideBuildHeight(pos.getY())) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
            columnTops.merge(columnKey(pos.getX(), pos.getZ()), pos.getY(), Math::max);
        }
        onStateChanged(pos, old, state);

        boolean blockChanged = old.getBlock() != state.getBlock();
        if (blockChanged) {
            BlockEntity removed = blockEntities.remove(pos);
            if (removed != null) removed.setRemoved();
        }
        if (!clientSide) {
            if (blockChanged && this instanceof ServerLevel server) old.affectNeighborsAfterRemoval(server, pos, false);
            // The removal hook may itself have replaced the block.
            if (getBlockState(pos) != state) return true;
            state.onPlace(this, pos, old, false);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos) && getBlockState(pos) == state) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && updateDepth < MAX_UPDATE_DEPTH) {
            updateNeighbourShapes(pos, state);
        }
        return true;
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state) {
        updateDepth++;
        try {
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.relative(direction);
                BlockState neighbour = getBlockState(neighbourPos);
                if (neighbour.isAir()) continue;
                BlockState updated = neighbour.updateShape(this, this, neighbourPos, direction.getOpposite(), pos, getBlockState(pos), random);
                if (updated != neighbour) setBlock(neighbourPos, updated, Block.UPDATE_CLIENTS);
            }
        } finally {
            updateDepth--;
        }
    }

    protected void onStateChanged(BlockPos pos, BlockState old, BlockState state) {
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        // movedByPiston is ignored here, while Minecraft adds a moved-by-piston flag when it is
        // true.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // dropBlock is ignored, so nothing ever drops, and the recorded event always carries data
        // 0, where Minecraft passes the broken state's id.
        if (getBlockState(pos).isAir()) return false;
        levelEvent(null, 2001, pos, 0);
        return removeBlock(pos, false);
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void tickBlockEntities() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockState state = getBlockState(pos);
        if (blockEntities.get(pos) != blockEntity || !(state.getBlock() instanceof EntityBlock entityBlock)) return;
        BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, pos, state, blockEntity);
    }

    // ---- heightmaps and chunks ---------------------------------------------------------------

    private static long columnKey(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        Integer top = columnTops.get(columnKey(x, z));
        if (top == null) return minY;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, top, z);
        for (int y = top; y >= minY; y--) {
            pos.set(x, y, z);
            if (type.isOpaque().test(getBlockState(pos))) return y + 1;
        }
        return minY;
    }

    @Override
    public boolean hasChunk(int chunkX, int chunkZ) {
        // Every chunk counts as present, so hasChunkAt and isLoaded always give true.
        return true;
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        // Builds a new ChunkAccess on each call rather than returning a stored chunk.
        return new ChunkAccess(this, new ChunkPos(chunkX, chunkZ));
    }

    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ());
    }

    // ---- scheduled ticks (ServerLevel runs them) ---------------------------------------------

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    /**
     * Both scheduleTick overloads are empty in this class, while in Minecraft scheduling queues
     * the tick.
     */
    @Override
    public void scheduleTick(BlockPos pos, net.minecraft.world.level.material.Fluid fluid, int delay) {
    }

    // ---- entities ----------------------------------------------------------------------------

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Always reports success and skips only the very same object. Minecraft can refuse an
        // entity, for instance one whose UUID is already in the level.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.isRemoved()) out.add(player);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)) {
                T cast = type.cast(entity);
                if (predicate.test(cast)) out.add(cast);
            }
        }
        return out;
    }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.isRemoved()) continue;
            T cast = test.tryCast(entity);
            if (cast != null && predicate.test(cast)) out.add(cast);
        }
        return out;
    }

    public @Nullable Entity getEntity(UUID uuid) {
        for (Entity entity : entities) {
            if (entity.getUUID().equals(uuid) && !entity.isRemoved()) return entity;
        }
        return null;
    }

    public @Nullable Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public @Nullable Player getNearestPlayer(double x, double y, double z, double distance, @Nullable Predicate<Entity> predicate) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player player : players()) {
            if (predicate != null && !predicate.test(player)) continue;
            double sq = player.distanceToSqr(x, y, z);
            if ((distance < 0.0D || sq < distance * distance) && sq < bestSq) {
                best = player;
                bestSq = sq;
            }
        }
        return best;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        entityEvents.add(new EntityEventRecord(entity, event));
    }

    // ---- what happened ----------------------------------------------------------------------

    @Override
    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playSound(source, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, sound, category, volume, pitch);
    }

    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource category,
                          float volume, float pitch) {
        sounds.add(new SoundRecord(source, x, y, z, sound, category, volume, pitch));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource category, float volume,
                               float pitch, boolean distanceDelay) {
        // distanceDelay is ignored and the sound is recorded with no source.
        playSound(null, x, y, z, sound, category, volume, pitch);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new ParticleRecord(particle, x, y, z, 1, dx, dy, dz, 0.0D));
    }

    public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(particle, x, y, z, dx, dy, dz);
    }

    @Override
    public void gameEvent(@Nullable Entity source, GameEvent event, BlockPos pos) {
        gameEvent(event, Vec3.atCenterOf(pos), GameEvent.Context.of(source));
    }

    public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) {
        gameEvent(event, Vec3.atCenterOf(pos), context);
    }

    public void gameEvent(GameEvent event, Vec3 pos, GameEvent.Context context) {
        gameEvents.add(new GameEventRecord(event, pos, context));
    }

    @Override
    public void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEventRecord(source, type, pos.immutable(), data));
    }

    public void clearRecords() {
        sounds.clear();
        particles.clear();
        gameEvents.clear();
        entityEvents.clear();
        levelEvents.clear();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.identifier() + "]";
    }
}
