/*
 * Registers the mod's content and wires its server-side services into the Fabric lifecycle, once
 * at startup. The registry helpers run first, in a fixed sequence, then the portal igniter is set
 * up. One handler, run at the end of every server tick, calls the scheduler, city watcher, tide,
 * soul and rift services in that order. A second handler, run when the server stops, clears
 * scheduler, ritual and tide state.
 */
package dev.renradex;

import dev.renradex.portal.AncientCityWatcher;
import dev.renradex.portal.PortalIgniter;
import dev.renradex.registry.SiftBlockBehaviours;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftCreativeTabs;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftFeatures;
import dev.renradex.registry.SiftFluids;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftLoot;
import dev.renradex.registry.SiftParticles;
import dev.renradex.registry.SiftSounds;
import dev.renradex.ritual.RitualManager;
import dev.renradex.util.ServerScheduler;
import dev.renradex.world.RiftManager;
import dev.renradex.world.SoulSystem;
import dev.renradex.world.TideManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint: initializes every registry and central service.
 */
public class RenraDex implements ModInitializer {
    public static final String MOD_ID = "renradex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Each registry init runs once, in this sequence, before any tick or stop handler below is
        // registered.
        SiftSounds.init();
        SiftParticles.init();
        SiftFluids.init();
        SiftBlocks.init();
        SiftEntities.init();
        SiftItems.init();
        SiftFeatures.init();
        SiftBlockBehaviours.init();
        SiftCreativeTabs.init();
        SiftLoot.init();

        PortalIgniter.init();
        // The five services run in this order on each tick, so the scheduler's work for a tick
        // happens before the tide, soul and rift updates of that same tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ServerScheduler.tick(server);
            AncientCityWatcher.tick(server);
            TideManager.tick(server);
            SoulSystem.tick(server);
            RiftManager.tick(server);
        });
        // These clear calls run when a server stops, so whatever the scheduler, rituals and tide
        // hold does not carry into the next server started in the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            ServerScheduler.clear();
            RitualManager.clearSessions();
            TideManager.reset();
        });

        LOGGER.info("The Sift is listening.");
    }

    /**
     * Builds an identifier in this mod's namespace, e.g. id("tide") gives renradex:tide.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
