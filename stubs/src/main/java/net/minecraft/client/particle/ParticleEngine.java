// Stand-in for Minecraft: net.minecraft.client.particle.ParticleEngine: builds each type's sprites from its definition, creates particles through the registered providers and ticks them.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class ParticleEngine {
    public final Map<Identifier, SpriteSet> spriteSets = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public @Nullable Particle createParticle(ClientLevel level, ParticleOptions options, double x, double y, double z,
                                             double xd, double yd, double zd) {
        // Providers and sprite sets are built lazily here, on a type's first particle, from the
        // Fabric registry and the particle definition on the class path, whereas Minecraft builds
        // them during resource reload.
        ParticleProvider provider = this.providers.computeIfAbsent(options.getType(), this::load);
        // The stand-in has no providers of its own; the host's particle types are only recorded.
        Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, xd, yd, zd, level.random);
        // The particle joins the list at once, unlike Minecraft, which queues new particles until
        // its next tick.
        if (particle != null) this.particles.add(particle);
        return particle;
    }

    private <T extends ParticleOptions> @Nullable ParticleProvider<T> load(ParticleType<T> type) {
        var factory = ParticleProviderRegistry.getInstance().getFactory(type);
        if (factory == null) return null;
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            List<TextureAtlasSprite> sprites = new ArrayList<>();
            for (JsonElement name : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) {
                Identifier sprite = Identifier.parse(name.getAsString());
                sprites.add(new TextureAtlasSprite(Identifier.fromNamespaceAndPath(sprite.getNamespace(), "particle/" + sprite.getPath())));
            }
            SpriteSet set = SpriteSet.of(sprites);
            this.spriteSets.put(id, set);
            return factory.create(set);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void tick() {
        this.particles.removeIf(particle -> {
            particle.tick();
            return !particle.isAlive();
        });
    }
}
