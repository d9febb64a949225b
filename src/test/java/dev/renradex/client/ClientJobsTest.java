/*
 * Tests the mod's client setup against one server and client started once for the whole class:
 * entity renderers and their model animation, particle providers, fluid sprites, the tide gauge
 * item property, Sift music and block particles. The renderer tests spawn real entities, build
 * render states through the registered providers and compare the text that draw builds from
 * submitted geometry, so a state field counts as used only if changing it changes that text. Tests
 * that need a client world build one with clientLevel and assign it, and sometimes a player, to
 * the shared client, overwriting what an earlier test left there. The helpers ours and exists
 * restrict loops to the mod's namespace and look up assets on the test classpath.
 */
package dev.renradex.client;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.renradex.RenraDex;
import dev.renradex.TestWorlds;
import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.block.SoulbloomBlock;
import dev.renradex.client.render.state.NuzzleRenderState;
import dev.renradex.client.render.state.SifterRenderState;
import dev.renradex.client.render.state.SlabberRenderState;
import dev.renradex.client.render.state.WobbleRenderState;
import dev.renradex.entity.SifterEntity;
import dev.renradex.entity.ai.SiftGrazeGoal;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftDimensions;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftParticles;
import dev.renradex.registry.SiftSounds;
import dev.renradex.world.TideManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.standin.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 16 to 18: what RenraDexClient.onInitializeClient sets up, run against a started server. */
class ClientJobsTest {
    /**
     * Shared by every test; tests assign its level and player directly, so each test sets the ones
     * it needs instead of relying on test order.
     */
    private static Minecraft mc;
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        // Initialisation runs first; the client fetched on the next line is the one all tests
        // share.
        Launcher.initialize(true);
        mc = Launcher.client();
        // One server serves the whole class, so entities spawned by one test stay in its Sift
        // level for later tests.
        server = TestWorlds.freshServer();
    }

    @AfterAll
    static void stop() {
        // The client's player and level are cleared before the server stops, since tests pointed
        // them at objects tied to this server.
        mc.player = null;
        mc.level = null;
        server.stop();
    }

    /** Job 16: each mod entity type renders from a spawned entity; every own state field changes the drawing. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyEntityTypeRendersFromARealEntity() throws Exception {
        // A soul silt floor at y 63 from -8 to 8 in x and z, so entities placed at y 64 stand on
        // it.
        ServerLevel sift = TestWorlds.sift(server);
        TestWorlds.fill(sift, new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8), SiftBlocks.SOUL_SILT.defaultBlockState());
        var context = new EntityRendererProvider.Context(mc.getEntityModels());
        // Counts the mod's entity types visited; the assertion at the end needs exactly 12, so
        // adding or removing a mod entity type means changing that number.
        int types = 0;
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (!ours(BuiltInRegistries.ENTITY_TYPE.getKey(type))) continue;
            Entity entity = type.create(sift, EntitySpawnReason.COMMAND);
            entity.setPos(0.5, 64, 0.5);
            sift.addFreshEntity(entity);
            // Ten server ticks let the new entity settle and run its first updates before its
            // render state is read.
            TestWorlds.tick(server, 10);
            // Digging, aggressive and enraged are all set so the sifter's render state must carry
            // all three flags, as asserted below.
            if (entity instanceof SifterEntity sifter) {
                sifter.setDigging(true);
                sifter.setAggressive(true);
                sifter.enrage(100, null);
            }
            // The renderer is built from the provider registered for this type, with a context
            // holding the client's entity models.
            EntityRenderer renderer = EntityRendererRegistry.get(type).create(context);
            EntityRenderState state = renderer.createRenderState(entity, 0.5F);
            // The state must copy the type and the x position from the entity; extraction uses
            // partial tick 0.5.
            assertEquals(type, state.entityType);
            assertEquals(entity.getX(), state.x);
            if (state instanceof SifterRenderState s) {
                assertTrue(s.digging && s.aggressive && s.enraged);
                // Digging is cleared so the baseline drawing is the non-digging one; the field
                // loop below flips it back on and must then see a change.
                s.digging = false;
            }
            // A hiding wobble or a napping slabber reads none of its other fields.
            if (state instanceof WobbleRenderState w) w.hiding = false;
            if (state instanceof SlabberRenderState s) s.napping = false;
            String drawn = draw(renderer, state);
            // A renderer that submits nothing fails here, with the type in the message.
            assertFalse(drawn.isEmpty(), type.toString());
            // Only fields declared on the state's own class are probed, because getDeclaredFields
            // leaves out inherited ones; each is changed, the state redrawn and the text required
            // to differ.
            for (Field field : state.getClass().getDeclaredFields()) {
                // A state class outside the mod's packages is not probed at all; break is used
                // because the package test gives the same answer for every field.
                if (!state.getClass().getPackageName().startsWith("dev.renradex")) break;
                Object old = field.get(state);
                // Booleans are negated, floats lowered by 0.5, and anything else is cast to
                // Integer and swapped between 0 and 1, so 3 becomes 0 and 0 becomes 1; a field of
                // another type fails the test with a ClassCastException.
                field.set(state, old instanceof Boolean b ? !b : old instanceof Float f ? f - 0.5F
                        : (Integer) old == 0 ? 1 : 0);
                // The message names the type and the field whose change left the drawing
                // unchanged.
                assertFalse(drawn.equals(draw(renderer, state)), type + " " + field.getName());
                // Restoring the old value keeps every field compared against the same baseline
                // text.
                field.set(state, old);
            }
            types++;
        }
        // Twelve mod entity types must have been drawn.
        assertEquals(12, types);
    }

    /**
     * Submits the state into a fresh collector with a new pose stack and camera state, then
     * flattens the submissions into text: render type, the item of an item subject, and each
     * vertex's x, y, z and alpha. Two drawings are equal when their text matches, so differences
     * only in UV or in colour other than alpha do not count. It also fails the test on a missing
     * texture asset or a UV outside 0 to 1.
     */
    private static String draw(EntityRenderer<?, EntityRenderState> renderer, EntityRenderState state) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        StringBuilder out = new StringBuilder();
        for (SubmitNodeCollector.Submission submission : collector.submissions) {
            // Submissions without a render type add only their item and vertices.
            if (submission.renderType() != null) {
                Identifier texture = submission.renderType().texture();
                // The texture id's path is used unchanged under assets/<namespace>/, so a render
                // type's texture id must already carry its folder and file extension, unlike the
                // particle and fluid checks below, which add them.
                assertTrue(exists(texture.getNamespace(), texture.getPath()), texture.toString());
                out.append(submission.renderType());
            }
            // Non-item subjects add an empty string, keeping the vertex text aligned.
            out.append(submission.subject() instanceof ItemStack stack ? stack.getItem() : "");
            for (SubmitNodeCollector.Vertex v : submission.vertices()) {
                assertTrue(Math.min(v.u, v.v) >= 0.0F && Math.max(v.u, v.v) <= 1.0F, "UV past the sheet");
                // The four values are joined without separators; each vertex is set off only by
                // the leading space.
                out.append(' ').append(v.x).append(v.y).append(v.z).append(v.a);
            }
        }
        return out.toString();
    }

    /** Job 16: a head turned from the body turns the model's head. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void aTurnedHeadTurnsTheModelsHead() {
        // The sifter is created but never added to the level; only its two rotations matter to the
        // model.
        SifterEntity sifter = SiftEntities.SIFTER.create(TestWorlds.sift(server), EntitySpawnReason.COMMAND);
        // Body yaw 10 and head yaw 40 give a relative turn of 30 degrees, so the head bone's yRot
        // must be 30 times DEG_TO_RAD, about 0.5236 radians.
        sifter.yBodyRot = 10.0F;
        sifter.yHeadRot = 40.0F;
        MobRenderer renderer = (MobRenderer) EntityRendererRegistry.get(SiftEntities.SIFTER)
                .create(new EntityRendererProvider.Context(mc.getEntityModels()));
        // The model animates from a render state taken at partial tick 0.
        renderer.getModel().setupAnim(renderer.createRenderState(sifter, 0.0F));
        assertEquals(30.0F * Mth.DEG_TO_RAD, renderer.getModel().root().getChild("head").yRot, 1.0E-5F);
    }

    /** Jobs 16 and 18: client copies tick: the server's graze event lowers the head; a wisp and a rift make particles. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void clientCopiesTickAndTakeTheServersEvents() {
        ServerLevel sift = TestWorlds.sift(server);
        // A client level for the Sift dimension, made current so client ticks run it and its
        // entity copies.
        ClientLevel client = clientLevel(SiftDimensions.THE_SIFT);
        mc.level = client;
        List<Entity> copies = new ArrayList<>();
        // The first two types graze; the wisp and the rift are checked only for the particles they
        // make.
        for (EntityType<?> type : List.of(SiftEntities.NUZZLE, SiftEntities.SLABBER, SiftEntities.SOUL_WISP, SiftEntities.SIFT_RIFT)) {
            Entity entity = type.create(sift, EntitySpawnReason.COMMAND);
            entity.setPos(0.5, 70, 0.5);
            sift.addFreshEntity(entity);
            // The server entity is saved and its data loaded into a client copy, so the copy
            // starts from the server entity's state.
            ValueOutput out = new ValueOutput();
            entity.saveWithoutId(out);
            Entity copy = type.create(client, EntitySpawnReason.LOAD);
            copy.load(new ValueInput(out.json()));
            client.addFreshEntity(copy);
            copies.add(copy);
            // copies.size() already counts the copy just added, so the graze event goes out only
            // for the first two types, the nuzzle and the slabber, and only after their copies
            // exist.
            if (copies.size() <= 2) sift.broadcastEntityEvent(entity, SiftGrazeGoal.GRAZE_EVENT);
        }
        // Six client ticks let the copies take the event and tick.
        for (int i = 0; i < 6; i++) Launcher.tickClient();
        for (Entity copy : copies.subList(0, 2)) {
            MobRenderer renderer = (MobRenderer) EntityRendererRegistry.get(copy.getType())
                    .create(new EntityRendererProvider.Context(mc.getEntityModels()));
            EntityRenderState state = renderer.createRenderState(copy, 0.0F);
            // Graze must read exactly 1.0; the cast picks the field by state class, so a state
            // that is not a NuzzleRenderState must be a SlabberRenderState.
            assertEquals(1.0F, state instanceof NuzzleRenderState n ? n.graze : ((SlabberRenderState) state).graze);
            renderer.getModel().setupAnim(state);
            // The head pitch must exceed 0.7 radians, about 40 degrees.
            assertTrue(renderer.getModel().root().getChild("head").xRot > 0.7F, copy.toString());
        }
        // The wisp's and the rift's particles are looked for anywhere in the client level.
        assertTrue(client.particles.stream().anyMatch(p -> p.particle() == SiftParticles.SOUL_MOTE));
        assertTrue(client.particles.stream().anyMatch(p -> p.particle() == SiftParticles.RIFT_SPARK));
    }

    /** Job 17: a mod particle added in a client level comes from its provider with its defined sprites and dies in time. */
    @Test
    void everyParticleTypeIsMadeByItsProviderWithItsDefinedSprites() {
        ClientLevel level = clientLevel(Level.OVERWORLD);
        mc.level = level;
        // Emptying the engine lets the count after the nth mod type be exactly n.
        mc.particleEngine.particles.clear();
        int types = 0;
        for (var type : BuiltInRegistries.PARTICLE_TYPE) {
            Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
            if (!ours(id)) continue;
            // Each mod particle type is cast to its own options, so every one must also be a
            // ParticleOptions; it is added at rest at (1.5, 80, 2.5).
            level.addParticle((ParticleOptions) type, 1.5, 80.0, 2.5, 0.0, 0.0, 0.0);
            // The pre-increment requires each add to make exactly one particle: after the third
            // mod type, the engine must hold 3.
            assertEquals(++types, mc.particleEngine.particles.size(), id.toString());
            SpriteSet sprites = mc.particleEngine.spriteSets.get(id);
            // Checks the first sprite of the set and the one it returns for age 1 of lifetime 1.
            for (TextureAtlasSprite sprite : List.of(sprites.first(), sprites.get(1, 1))) {
                // Sprite names carry no folder or extension, so textures/ and .png are added here.
                assertTrue(exists(id.getNamespace(), "textures/" + sprite.name().getPath() + ".png"), sprite.toString());
            }
        }
        // Six mod particle types must exist.
        assertEquals(6, types);
        // After 300 client ticks, 15 seconds at 20 ticks a second, every particle must have died,
        // so no mod particle may outlive that.
        for (int i = 0; i < 300; i++) Launcher.tickClient();
        assertTrue(mc.particleEngine.particles.isEmpty());
    }

    /** Job 18: both ichors name shipped still and flowing sprites for each of their forms. */
    @Test
    void ichorFluidsHaveTheirSprites() {
        int fluids = 0;
        for (Fluid fluid : BuiltInRegistries.FLUID) {
            if (!ours(BuiltInRegistries.FLUID.getKey(fluid))) continue;
            // The unbaked model registered for the fluid gives both the still and the flowing
            // material.
            FluidModel.Unbaked model = FluidRenderingRegistry.get(fluid);
            Identifier still = model.stillMaterial().texture(), flow = model.flowingMaterial().texture();
            // The still and flowing sprites must be different textures.
            assertNotEquals(still, flow);
            assertTrue(exists(still.getNamespace(), "textures/" + still.getPath() + ".png"), still.toString());
            assertTrue(exists(flow.getNamespace(), "textures/" + flow.getPath() + ".png"), flow.toString());
            fluids++;
        }
        // Four mod fluids must have been checked.
        assertEquals(4, fluids);
    }

    /** Job 18: the tide gauge reads TideManager's fraction in the Sift and drifts with game time elsewhere. */
    @Test
    void tideGaugeReadsTheTideInTheSiftAndDriftsElsewhere() {
        // The property is looked up by its id and decoded from an empty JSON object, so it must
        // need no options.
        var gauge = (RangeSelectItemModelProperty) RangeSelectItemModelProperties.ID_MAPPER.get(RenraDex.id("tide"))
                .decodeJson(new JsonObject());
        ItemStack stack = new ItemStack(SiftItems.TIDE_GAUGE);
        ClientLevel sift = clientLevel(SiftDimensions.THE_SIFT), overworld = clientLevel(Level.OVERWORLD);
        // The Sift clock sits at three whole tide periods plus 6000 ticks, where the gauge must
        // read 0.5.
        sift.setDefaultClockTime(3 * TideManager.PERIOD + 6000);
        overworld.setDefaultClockTime(6000);
        assertEquals(0.5F, gauge.get(stack, sift, null, 0));
        // In the Sift the last argument must not matter: the value equals TideManager.fraction
        // with 7 as with 0.
        assertEquals(TideManager.fraction(sift), gauge.get(stack, sift, null, 7));
        float before = gauge.get(stack, overworld, null, 0);
        // After 100 overworld ticks the reading must have moved, differ for another last argument,
        // stay within 0 to just under 1, and not be 0.5.
        for (int i = 0; i < 100; i++) overworld.tick();
        float after = gauge.get(stack, overworld, null, 0);
        assertNotEquals(before, after);
        assertNotEquals(after, gauge.get(stack, overworld, null, 1));
        assertTrue(after >= 0.0F && after < 1.0F && after != 0.5F);
        // With no level the gauge reads 0.
        assertEquals(0.0F, gauge.get(stack, null, null, 0));
    }

    /** Job 18: arriving in the Sift starts its music after the loading screen, and does not restart it while it plays. */
    @Test
    void arrivingInTheSiftRestartsItsMusicOnceLoadingEnds() {
        ServerLevel sift = TestWorlds.sift(server);
        // The player starts in the overworld and becomes the client's player.
        ServerPlayer player = TestWorlds.player(server.overworld(), 0.5, 80, 0.5);
        mc.player = player;
        // Music is stopped and a tick run before counting, so the baseline includes whatever that
        // tick starts.
        mc.getMusicManager().stopPlaying();
        Launcher.tickClient();
        int started = mc.getMusicManager().started.size();
        player.teleport(new TeleportTransition(sift, new Vec3(0.5, 80, 0.5), Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING));
        // While the loading screen is up, two ticks must start no music.
        mc.gui.setScreen(new LevelLoadingScreen());
        Launcher.tickClient();
        Launcher.tickClient();
        assertEquals(started, mc.getMusicManager().started.size());
        // Closing the screen lets exactly one track start, and it must be the Sift music.
        mc.gui.setScreen(null);
        Launcher.tickClient();
        assertEquals(started + 1, mc.getMusicManager().started.size());
        assertTrue(mc.getMusicManager().playing().sound().is(SiftSounds.MUSIC_SIFT.key()));
        // Leaving and coming back without a loading screen must not start the Sift music again
        // while it still plays.
        player.teleport(new TeleportTransition(server.overworld(), Vec3.ZERO, Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING));
        Launcher.tickClient();
        player.teleport(new TeleportTransition(sift, Vec3.ZERO, Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING));
        Launcher.tickClient();
        assertEquals(started + 1, mc.getMusicManager().started.size());
    }

    /** Job 18: in a thriving Sift the vent's client ticker and the blocks' animate ticks (leaves too) add their particles. */
    @Test
    void soulVentAndBlocksAddTheirParticles() {
        ClientLevel level = clientLevel(SiftDimensions.THE_SIFT);
        // At clock time 6000 the vent makes motes; after the clock is set to 0 below it must make
        // none.
        level.setDefaultClockTime(6000);
        // The three blocks sit 6 apart in x and particlesNear accepts only 1.5 either side of a
        // block's centre, so their counts never mix.
        BlockPos vent = new BlockPos(0, 64, 0), plate = new BlockPos(6, 64, 0), bloom = new BlockPos(-6, 65, 0);
        level.setBlock(vent, SiftBlocks.SOUL_VENT.defaultBlockState(), 3);
        level.setBlock(plate, SiftBlocks.RESONANT_DEEPSLATE.defaultBlockState().setValue(ResonantDeepslateBlock.RESONATING, true), 3);
        // The awakened bloom stands on soul silt.
        level.setBlock(bloom.below(), SiftBlocks.SOUL_SILT.defaultBlockState(), 3);
        level.setBlock(bloom, SiftBlocks.SOULBLOOM.defaultBlockState().setValue(SoulbloomBlock.AWAKENED, true), 3);
        // Leaves at y 70; a petal found below 70 shows petals fall from them.
        TestWorlds.fill(level, new BlockPos(-3, 70, 4), new BlockPos(3, 70, 6), SiftBlocks.VEILWILLOW_LEAVES.defaultBlockState());
        mc.level = level;
        mc.player = TestWorlds.player(TestWorlds.sift(server), 0.5, 65, 0.5);
        // Over 40 ticks: at least 120 motes above the vent (3 a tick on average) and at least 80
        // sculk soul particles above the resonating plate (2 a tick).
        for (int i = 0; i < 40; i++) Launcher.tickClient();
        assertTrue(particlesNear(level, SiftParticles.SOUL_MOTE, vent) >= 120);
        assertTrue(particlesNear(level, ParticleTypes.SOUL, vent) > 0);
        assertTrue(particlesNear(level, ParticleTypes.SCULK_SOUL, plate) >= 80);
        assertTrue(particlesNear(level, SiftParticles.SOUL_MOTE, bloom) > 0);
        assertTrue(level.particles.stream().anyMatch(p -> p.particle() == SiftParticles.VEIL_PETAL && p.y() < 70));
        level.setDefaultClockTime(0);
        // With records cleared, the ten ticks at clock 0 must add no motes above the vent.
        level.clearRecords();
        for (int i = 0; i < 10; i++) Launcher.tickClient();
        assertEquals(0, particlesNear(level, SiftParticles.SOUL_MOTE, vent));
    }

    /**
     * Counts particles of exactly this type, compared by identity, within 1.5 of the block's
     * centre in x and above its y; z is not checked.
     */
    private static long particlesNear(Level level, Object type, BlockPos pos) {
        return level.particles.stream().filter(p -> p.particle() == type && Math.abs(p.x() - pos.getX() - 0.5) < 1.5
                && p.y() > pos.getY()).count();
    }

    /**
     * A new client level for the dimension, sharing the server's registries, with a minimum y of
     * -64 and a height of 384.
     */
    private static ClientLevel clientLevel(ResourceKey<Level> dimension) {
        return new ClientLevel(dimension, server.registryAccess(), -64, 384);
    }

    private static boolean ours(Identifier id) {
        return id.getNamespace().equals(RenraDex.MOD_ID);
    }

    /**
     * Looks for the asset under assets/<namespace>/ on the test class loader, which finds it if
     * the file is on the test classpath.
     */
    private static boolean exists(String namespace, String path) {
        return ClientJobsTest.class.getClassLoader().getResource("assets/" + namespace + "/" + path) != null;
    }
}
