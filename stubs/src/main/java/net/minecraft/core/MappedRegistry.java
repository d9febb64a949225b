// Stand-in for Minecraft: net.minecraft.core.MappedRegistry, the ordered id map behind every registry of the stand-in.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Entries can be registered at any time here, while the game's registry throws once it is
     * frozen.
     */
    @Override
    public synchronized Holder.Reference<T> registerEntry(ResourceKey<T> entryKey, T value) {
        if (byId.containsKey(entryKey.identifier())) {
            throw new IllegalStateException("Duplicate registration in " + key.identifier() + ": " + entryKey.identifier());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + key.identifier() + ": " + entryKey.identifier());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(this, entryKey, value);
        byId.put(entryKey.identifier(), holder);
        byValue.put(value, holder);
        tags.clear(); // re-resolved lazily against the new contents
        return holder;
    }

    @Override
    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    @Override
    public T getValue(Identifier id) {
        Holder.Reference<T> holder = id == null ? null : byId.get(id);
        return holder == null ? null : holder.value();
    }

    @Override
    public T getValue(ResourceKey<T> entryKey) {
        return entryKey == null ? null : getValue(entryKey.identifier());
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byId.get(entryKey.identifier()));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }

    // ---- tags -----------------------------------------------------------

    public synchronized void bindTags() {
        tags.clear();
    }

    @Override
    public synchronized boolean isIn(T value, TagKey<T> tag) {
        return members(tag).contains(value);
    }

    private Set<T> members(TagKey<T> tag) {
        if (!tag.registry().identifier().equals(key.identifier())) return Set.of();
        return tags.computeIfAbsent(tag, t -> resolve(t.location(), new LinkedHashSet<>()));
    }

    private Set<T> resolve(Identifier tagId, Set<Identifier> visiting) {
        Set<T> out = Collections.newSetFromMap(new IdentityHashMap<>());
        if (!visiting.add(tagId)) return out;
        String file = "data/" + tagId.getNamespace() + "/tags/" + key.identifier().getPath() + "/" + tagId.getPath() + ".json";
        // The stand-in's own vanilla data sits under vanilla/, apart from the mod's files of the same path.
        List<JsonObject> files = readAll("vanilla/" + file);
        // Every file found is merged and any replace flag in it is ignored, whereas the game's tag
        // loader honours that flag.
        files.addAll(readAll(file));
        for (JsonObject json : files) {
            if (!json.has("values")) continue;
            for (JsonElement entry : json.getAsJsonArray("values")) {
                String text = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                if (text.startsWith("#")) {
                    out.addAll(resolve(Identifier.parse(text.substring(1)), visiting));
                } else {
                    T value = getValue(Identifier.parse(text));
                    // Ids that are not in the registry are skipped silently, even required ones,
                    // where the game fails the tag load.
                    if (value != null) out.add(value);
                }
            }
        }
        visiting.remove(tagId);
        return out;
    }

    private static List<JsonObject> readAll(String resource) {
        List<JsonObject> out = new ArrayList<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = MappedRegistry.class.getClassLoader();
            Set<String> seen = new LinkedHashSet<>();
            Enumeration<URL> urls = loader.getResources(resource);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (!seen.add(url.toString())) continue;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    out.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
        return out;
    }

    @Override
    public String toString() {
        return "Registry[" + key.identifier() + "]";
    }
}
