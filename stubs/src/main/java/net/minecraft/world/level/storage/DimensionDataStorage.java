// Stand-in for Minecraft: net.minecraft.world.level.storage.DimensionDataStorage, as far as the mod calls it.
package net.minecraft.world.level.storage;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    /**
     * Each type is stored as pretty-printed JSON at namespace/path.json, while Minecraft writes
     * compressed NBT .dat files instead.
     */
    private Path fileFor(SavedDataType<?> type) {
        return folder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        SavedData data = cache.get(type);
        if (data == null) {
            data = load(type);
            cache.put(type, data);
        }
        return (T) data;
    }

    private <T extends SavedData> T load(SavedDataType<T> type) {
        Path file = fileFor(type);
        if (!Files.isRegularFile(file)) return type.constructor().get();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(reader);
            return type.codec().decodeJson(json);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read saved data " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        for (Map.Entry<SavedDataType<?>, SavedData> entry : cache.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            SavedDataType<SavedData> type = (SavedDataType<SavedData>) entry.getKey();
            Path file = fileFor(type);
            try {
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                    new GsonBuilder().setPrettyPrinting().create().toJson(type.codec().encodeJson(entry.getValue()), writer);
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot write saved data " + file, e);
            }
            entry.getValue().setDirty(false);
        }
    }
}
