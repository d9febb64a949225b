// Stand-in for Minecraft: net.minecraft.client.Minecraft, as far as the mod calls it.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.Music;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;

    public @Nullable Player player;
    public @Nullable ClientLevel level;
    public final Gui gui = new Gui();
    public final ParticleEngine particleEngine = new ParticleEngine();
    /** The server this client plays on; the launcher sets it. */
    public @Nullable MinecraftServer singleplayerServer;
    private final MusicManager musicManager = new MusicManager();

    public Minecraft() {
        instance = this;
    }

    public static @Nullable Minecraft getInstance() {
        return instance;
    }

    public MusicManager getMusicManager() {
        return this.musicManager;
    }

    public EntityModelSet getEntityModels() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        ModelLayerRegistry.getAll().forEach((location, provider) -> roots.put(location, provider.createModelData()));
        return new EntityModelSet(roots);
    }

    public @Nullable Music getSituationalMusic() {
        if (this.player == null) {
            return null;
        }
        return this.player.level().getBiome(this.player.blockPosition()).value().getBackgroundMusic().orElse(null);
    }

    public void tick() {
        if (this.level != null) {
            this.level.tick();
            if (this.player != null) {
                this.level.animateTick(this.player.blockPosition(), 16);
            }
            this.particleEngine.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
