// Stand-in for Minecraft: net.minecraft.server.MinecraftServer, as far as the mod calls it, with the stand-in's lifecycle.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;

public class MinecraftServer {
    private static final int OVERWORLD_MIN_Y = -64;
    private static final int OVERWORLD_HEIGHT = 384;

    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final List<MappedRegistry<?>> dataRegistries = new ArrayList<>();
    private RegistryAccess registryAccess = RegistryAccess.of(List.of());
    private DimensionDataStorage dataStorage;
    private int tickCount;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    // ---- lifecycle ---------------------------------------------------------------------------

    public void start() {
        BuiltInRegistries.bindAllTags();
        loadRegistries();
        loadLootTables();
        advancements.load(listData("advancement"));
        createLevels();
    }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : List.copyOf(levels.values())) {
            level.tick();
        }
        // Only END_SERVER_TICK fires, not the START_SERVER_TICK that Fabric fires before levels
        // tick on the game's server, and no time budget is taken as the game's tickServer takes.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        // Saves only the dimension data storage and fires only SERVER_STOPPED, skipping Fabric's
        // SERVER_STOPPING and the level and player saving the game's server does on shutdown.
        saveAll();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public void saveAll() {
        dataStorage.saveAndJoin();
    }

    // ---- loading -----------------------------------------------------------------------------

    private <T> MappedRegistry<T> dataRegistry(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        dataRegistries.add(registry);
        return registry;
    }

    private void loadRegistries() {
        dataRegistries.clear();

        MappedRegistry<DamageType> damageTypes = dataRegistry(Registries.DAMAGE_TYPE);
        listData("damage_type").forEach((id, json) ->
                Registry.register(damageTypes, id, DamageType.CODEC.decodeJson(json)));

        MappedRegistry<JukeboxSong> songs = dataRegistry(Registries.JUKEBOX_SONG);
        listData("jukebox_song").forEach((id, json) -> Registry.register(songs, id, JukeboxSong.fromJson(json)));

        MappedRegistry<Structure> structures = dataRegistry(Registries.STRUCTURE);
        Registry.register(structures, BuiltinStructures.ANCIENT_CITY, new Structure());

        // Configured features: {"type": "<feature type id>", "config": {...}}, decoded by the registered type's codec.
        MappedRegistry<Feature> features = dataRegistry(Registries.FEATURE);
        listData("worldgen/configured_feature").forEach((id, json) -> {
            Identifier typeId = Identifier.parse(json.get("type").getAsString());
            MapCodec<? extends Feature> codec = BuiltInRegistries.FEATURE_TYPE.getValue(typeId);
            if (codec == null) throw new IllegalStateException("Unknown feature type " + typeId + " in " + id);
            JsonObject config = json.has("config") ? json.getAsJsonObject("config") : new JsonObject();
            Registry.register(features, id, codec.decodeJson(config));
        });
        // A biome's "features" (a list of steps, each a list of feature ids) must name features the data defines.
        MappedRegistry<Biome> biomes = dataRegistry(Registries.BIOME);
        listData("worldgen/biome").forEach((id, json) -> {
            if (json.has("features")) for (JsonElement step : json.getAsJsonArray("features")) for (JsonElement feature : step.getAsJsonArray()) {
                if (features.getValue(Identifier.parse(feature.getAsString())) == null) throw new IllegalStateException("Unknown feature " + feature + " in biome " + id);
            }
            Registry.register(biomes, id, Biome.fromJson(json));
        });

        for (MappedRegistry<?> registry : dataRegistries) registry.bindTags();
        registryAccess = RegistryAccess.of(dataRegistries);
    }

    private void loadLootTables() {
        MappedRegistry<LootTable> tables = dataRegistry(Registries.LOOT_TABLE);
        Map<ResourceKey<LootTable>, LootTable.Builder> builders = new LinkedHashMap<>();
        Map<ResourceKey<LootTable>, LootTableSource> sources = new LinkedHashMap<>();
        BuiltInLootTables.builtInTables().forEach((key, builder) -> {
            builders.put(key, builder);
            sources.put(key, LootTableSource.VANILLA);
        });
        listData("loot_table").forEach((id, json) -> {
            ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, id);
            // The source is chosen from the key alone: a file whose key is already a built-in
            // table is marked DATA_PACK and any other MOD, whichever root or jar supplied it.
            sources.put(key, builders.containsKey(key) ? LootTableSource.DATA_PACK : LootTableSource.MOD);
            builders.put(key, LootTable.fromJson(json));
        });
        registryAccess = RegistryAccess.of(dataRegistries);
        builders.forEach((key, builder) -> {
            // Fabric's REPLACE event is never fired, so MODIFY is the only hook that can change a
            // table here.
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, sources.get(key), registryAccess);
            Registry.register(tables, key, builder.build());
        });
        reloadableRegistries.setLootTables(tables);
    }

    private void createLevels() {
        levels.clear();
        // The overworld always gets these fixed bounds, and a dimension file for the overworld's
        // key is skipped, rather than being read from dimension data as in the game.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, OVERWORLD_MIN_Y, OVERWORLD_HEIGHT, OVERWORLD_HEIGHT));
        Map<Identifier, JsonObject> types = listData("dimension_type");
        listData("dimension").forEach((id, json) -> {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            if (levels.containsKey(key)) return;
            // A type id with no matching dimension_type file falls back to overworld bounds
            // instead of failing to load.
            JsonObject type = json.has("type") ? types.get(Identifier.parse(json.get("type").getAsString())) : null;
            int minY = intOr(type, "min_y", OVERWORLD_MIN_Y);
            int height = intOr(type, "height", OVERWORLD_HEIGHT);
            int logicalHeight = intOr(type, "logical_height", height);
            ServerLevel level = new ServerLevel(this, key, minY, height, logicalHeight);
            biomeOf(json).ifPresent(level::setBiome);
            levels.put(key, level);
        });
    }

    private Optional<Holder.Reference<Biome>> biomeOf(JsonObject dimension) {
        if (!dimension.has("generator")) return Optional.empty();
        JsonObject generator = dimension.getAsJsonObject("generator");
        if (!generator.has("biome_source")) return Optional.empty();
        JsonObject source = generator.getAsJsonObject("biome_source");
        if (!source.has("biome")) return Optional.empty();
        Identifier id = Identifier.parse(source.get("biome").getAsString());
        return registryAccess.<Biome>lookupOrThrow(Registries.BIOME).get(ResourceKey.create(Registries.BIOME, id));
    }

    private static int intOr(@Nullable JsonObject json, String key, int fallback) {
        return json != null && json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    /**
     * Replaces data packs: directory roots are scanned before jars, a later file with the same id
     * replaces an earlier one, and the result is sorted by id through the TreeMap.
     */
    public static Map<Identifier, JsonObject> listData(String kind) {
        Map<String, JsonObject> byId = new TreeMap<>();
        for (Path root : dataRoots()) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String rel = root.relativize(file).toString().replace('\\', '/');
                    addIfMatching(byId, kind, rel, () -> Files.newInputStream(file));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (Path jar : jarRoots()) {
            try (JarFile jarFile = new JarFile(jar.toFile())) {
                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (!entry.getName().startsWith("data/")) continue;
                    addIfMatching(byId, kind, entry.getName().substring("data/".length()), () -> jarFile.getInputStream(entry));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Map<Identifier, JsonObject> out = new LinkedHashMap<>();
        byId.forEach((id, json) -> out.put(Identifier.parse(id), json));
        return out;
    }

    private interface Opener {
        InputStream open() throws IOException;
    }

    private static void addIfMatching(Map<String, JsonObject> byId, String kind, String rel, Opener opener) throws IOException {
        // rel is "<ns>/<kind>/<path>.json"
        int slash = rel.indexOf('/');
        if (slash <= 0 || !rel.endsWith(".json")) return;
        String namespace = rel.substring(0, slash);
        String rest = rel.substring(slash + 1);
        if (!rest.startsWith(kind + "/")) return;
        String path = rest.substring(kind.length() + 1, rest.length() - ".json".length());
        try (Reader reader = new InputStreamReader(opener.open(), StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(reader);
            if (json.isJsonObject()) byId.put(namespace + ":" + path, json.getAsJsonObject());
        }
    }

    private static Collection<Path> dataRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = MinecraftServer.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources("data");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) roots.add(Path.of(url.toURI()));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list data folders", e);
        }
        return roots;
    }

    private static Collection<Path> jarRoots() {
        Set<Path> jars = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
            if (entry.endsWith(".jar") && Files.isRegularFile(Path.of(entry))) jars.add(Path.of(entry));
        }
        return jars;
    }

    // ---- access ------------------------------------------------------------------------------

    public Path getWorldFolder() {
        return worldFolder;
    }

    public int getTickCount() {
        return tickCount;
    }

    public @Nullable ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }
}
