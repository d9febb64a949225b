/*
 * Registers the mod's sound events in the built-in sound event registry as the static fields
 * initialize, and defines block SoundType families that reuse vanilla sounds at a shifted pitch.
 * Every sound path goes through register or registerForHolder. Both namespace the path with
 * RenraDex.id and create a variable-range event under that same id, so the registry key and the
 * event's location match. The two music entries keep the Holder.Reference form for APIs that take
 * holders. Registration happens on first class load, and init only triggers that load.
 */
package dev.renradex.registry;

import dev.renradex.RenraDex;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.SoundType;

/**
 * SoundEvents and {@link SoundType} distribution:
 * <ul>
 *   <li>{@code SoundEvent} registrations — the resonance tones, ichor,
 *       portal soundscape, ambient beds, music, and mob voices.</li>
 *   <li>{@link SoundType} instances — block family sounds built from
 *       vanilla {@link SoundEvents}.</li>
 * </ul>
 */
public final class SiftSounds {

    // ---- Resonance / ritual blocks --------------------------------------
    public static final SoundEvent RESONANCE_TONE     = register("block.resonant_deepslate.tone");
    /**
     * Dotted paths become the id's path as written. The mod's sounds.json needs an entry under the
     * same key for the event to play any file.
     */
    public static final SoundEvent RESONANCE_AWAKEN   = register("block.resonant_deepslate.awaken");
    public static final SoundEvent RITUAL_STEP        = register("ritual.step");
    public static final SoundEvent RITUAL_FAIL        = register("ritual.fail");
    public static final SoundEvent RITUAL_COMPLETE    = register("ritual.complete");

    // ---- Portal / rift --------------------------------------------------
    public static final SoundEvent PORTAL_AMBIENT     = register("block.sift_portal.ambient");
    /**
     * The block.sift_portal and entity.sift_rift prefixes only shape the id; nothing here ties
     * these events to a block or entity.
     */
    public static final SoundEvent PORTAL_TRAVEL      = register("block.sift_portal.travel");
    public static final SoundEvent PORTAL_TRIGGER     = register("block.sift_portal.trigger");
    public static final SoundEvent RIFT_AMBIENT       = register("entity.sift_rift.ambient");
    public static final SoundEvent RIFT_OPEN          = register("entity.sift_rift.open");
    public static final SoundEvent RIFT_CLOSE         = register("entity.sift_rift.close");

    // ---- Tide / environment --------------------------------------------
    public static final SoundEvent TIDE_RISE          = register("ambient.sift.tide_rise");
    /**
     * TIDE_RISE and TIDE_FALL are separate ids, so each can map to its own sound files.
     */
    public static final SoundEvent TIDE_FALL          = register("ambient.sift.tide_fall");
    public static final SoundEvent AMBIENT_LOOP       = register("ambient.sift.loop");
    public static final SoundEvent AMBIENT_ADDITIONS  = register("ambient.sift.additions");
    public static final SoundEvent AMBIENT_MOOD       = register("ambient.sift.mood");
    /**
     * Sits under ambient.carapace rather than ambient.sift, which gives it an id path apart from
     * the other ambient entries.
     */
    public static final SoundEvent AMBIENT_CARAPACE_LOOP = register("ambient.carapace.loop");

    // ---- Music ----------------------------------------------------------
    public static final Holder.Reference<SoundEvent> MUSIC_SIFT =
            registerHolder("music.sift");
    /**
     * Kept as a Holder.Reference like MUSIC_SIFT, because holder-based APIs need the registry
     * reference rather than the bare event.
     */
    public static final Holder.Reference<SoundEvent> MUSIC_DISC_LULLABY =
            registerHolder("music_disc.lullaby");

    // ---- Flora & co. ---------------------------------------------------
    public static final SoundEvent SNAPWEED_SNAP      = register("block.snapweed.snap");
    /**
     * Flora events follow the block.<name>.<action> pattern of the other block sounds.
     */
    public static final SoundEvent SOULBLOOM_AWAKEN   = register("block.soulbloom.awaken");

    // ---- Ichor & items -------------------------------------------------
    public static final SoundEvent ICHOR_BUBBLE       = register("block.ichor.bubble");
    /**
     * Although the paths mirror vanilla naming such as item.bucket.*, they are registered under
     * this mod's namespace, so they add new ids and don't replace vanilla sounds.
     */
    public static final SoundEvent SOUL_BOTTLE_FILL   = register("item.bottle.fill_soul");
    public static final SoundEvent SINGERS_ECHO_PLAY  = register("item.singers_echo.play");
    public static final SoundEvent BUCKET_FILL_ICHOR  = register("item.bucket.fill_ichor");
    public static final SoundEvent BUCKET_EMPTY_ICHOR = register("item.bucket.empty_ichor");

    // ---- Mob voices ----------------------------------------------------
    public static final SoundEvent BLUB_AMBIENT       = register("entity.blub.ambient");
    /**
     * Mob voices follow entity.<mob>.<action>. Most mobs get ambient, hurt and death, plus extras
     * such as shed, sniff, dig or hop.
     */
    public static final SoundEvent BLUB_HURT          = register("entity.blub.hurt");
    public static final SoundEvent BLUB_DEATH         = register("entity.blub.death");
    public static final SoundEvent BLUB_SQUISH        = register("entity.blub.squish");
    public static final SoundEvent BLUB_SHED          = register("entity.blub.shed");
    public static final SoundEvent TRILL_AMBIENT      = register("entity.trill.ambient");
    public static final SoundEvent TRILL_HURT         = register("entity.trill.hurt");
    public static final SoundEvent TRILL_DEATH        = register("entity.trill.death");
    /**
     * SINGER has five events, the most of any mob here, including sing and gift beside the usual
     * three.
     */
    public static final SoundEvent SINGER_AMBIENT     = register("entity.singer.ambient");
    public static final SoundEvent SINGER_SING        = register("entity.singer.sing");
    public static final SoundEvent SINGER_HURT        = register("entity.singer.hurt");
    public static final SoundEvent SINGER_DEATH       = register("entity.singer.death");
    public static final SoundEvent SINGER_GIFT        = register("entity.singer.gift");
    public static final SoundEvent SIFTER_AMBIENT     = register("entity.sifter.ambient");
    public static final SoundEvent SIFTER_HURT        = register("entity.sifter.hurt");
    public static final SoundEvent SIFTER_DEATH       = register("entity.sifter.death");
    public static final SoundEvent SIFTER_SNIFF       = register("entity.sifter.sniff");
    public static final SoundEvent SIFTER_DIG         = register("entity.sifter.dig");
    public static final SoundEvent SIFTER_ATTACK      = register("entity.sifter.attack");
    public static final SoundEvent SPROUT_AMBIENT     = register("entity.sprout.ambient");
    public static final SoundEvent SPROUT_HURT        = register("entity.sprout.hurt");
    public static final SoundEvent SPROUT_DEATH       = register("entity.sprout.death");
    public static final SoundEvent SPROUT_BLESS       = register("entity.sprout.bless");
    /**
     * POLLINATOR adds spit and tongue events to its ambient, hurt and death.
     */
    public static final SoundEvent POLLINATOR_AMBIENT = register("entity.pollinator.ambient");
    public static final SoundEvent POLLINATOR_HURT    = register("entity.pollinator.hurt");
    public static final SoundEvent POLLINATOR_DEATH   = register("entity.pollinator.death");
    public static final SoundEvent POLLINATOR_SPIT    = register("entity.pollinator.spit");
    public static final SoundEvent POLLINATOR_TONGUE  = register("entity.pollinator.tongue");
    public static final SoundEvent NUZZLE_AMBIENT     = register("entity.nuzzle.ambient");
    public static final SoundEvent NUZZLE_HURT        = register("entity.nuzzle.hurt");
    public static final SoundEvent NUZZLE_DEATH       = register("entity.nuzzle.death");
    public static final SoundEvent SLABBER_AMBIENT    = register("entity.slabber.ambient");
    public static final SoundEvent SLABBER_HURT       = register("entity.slabber.hurt");
    public static final SoundEvent SLABBER_DEATH      = register("entity.slabber.death");
    public static final SoundEvent SLABBER_SLEEP      = register("entity.slabber.sleep");
    public static final SoundEvent WOBBLE_AMBIENT     = register("entity.wobble.ambient");
    public static final SoundEvent WOBBLE_HURT        = register("entity.wobble.hurt");
    public static final SoundEvent WOBBLE_DEATH       = register("entity.wobble.death");
    public static final SoundEvent WOBBLE_HOP         = register("entity.wobble.hop");
    /**
     * SOUL_WISP has only ambient and fade here, with no hurt or death entry of its own.
     */
    public static final SoundEvent SOUL_WISP_AMBIENT  = register("entity.soul_wisp.ambient");
    public static final SoundEvent SOUL_WISP_FADE     = register("entity.soul_wisp.fade");

    // ---- SoundType families (borrow vanilla sounds) --------------------
    /** Tuff sounds, pitched down. */
    public static final SoundType SIFTSTONE =
            new SoundType(1.0F, 0.9F,
                    SoundEvents.TUFF_BREAK, SoundEvents.TUFF_STEP,
                    SoundEvents.TUFF_PLACE, SoundEvents.TUFF_HIT, SoundEvents.TUFF_FALL);
    /**
     * Same volume and 0.9 pitch as SIFTSTONE, so the stone and brick variants sound alike.
     * SoundType arguments run volume, pitch, then break, step, place, hit and fall, and each
     * vanilla event must sit in its matching slot.
     */
    public static final SoundType SIFTSTONE_BRICKS =
            new SoundType(1.0F, 0.9F,
                    SoundEvents.TUFF_BRICKS_BREAK, SoundEvents.TUFF_BRICKS_STEP,
                    SoundEvents.TUFF_BRICKS_PLACE, SoundEvents.TUFF_BRICKS_HIT, SoundEvents.TUFF_BRICKS_FALL);
    /** Polished deepslate sounds, pitched up. */
    public static final SoundType CARAPACE =
            new SoundType(1.0F, 1.15F,
                    SoundEvents.POLISHED_DEEPSLATE_BREAK, SoundEvents.POLISHED_DEEPSLATE_STEP,
                    SoundEvents.POLISHED_DEEPSLATE_PLACE, SoundEvents.POLISHED_DEEPSLATE_HIT, SoundEvents.POLISHED_DEEPSLATE_FALL);
    /** Squishy honey-block sounds, pitched up. */
    public static final SoundType BLUB_GEL =
            new SoundType(1.0F, 1.2F,
                    SoundEvents.HONEY_BLOCK_BREAK, SoundEvents.HONEY_BLOCK_STEP,
                    SoundEvents.HONEY_BLOCK_PLACE, SoundEvents.HONEY_BLOCK_HIT, SoundEvents.HONEY_BLOCK_FALL);

    /**
     * Holds only static members and is never instantiated.
     */
    private SiftSounds() {}

    /**
     * Returns the bare SoundEvent for callers that play it directly.
     */
    private static SoundEvent register(String path) {
        Identifier id = RenraDex.id(path);
        // Registry.register returns the stored value, so the field and the registry share one
        // instance. Registering the same path twice fails, because the registry rejects duplicate
        // ids. A variable-range event's audible distance grows with volume instead of staying
        // fixed: volume 2.0 reaches 32 blocks, while anything at or below 1.0 reaches 16.
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createVariableRangeEvent(id));
    }

    private static Holder.Reference<SoundEvent> registerHolder(String path) {
        Identifier id = RenraDex.id(path);
        // Same id handling as register, but it returns the Holder.Reference that registerForHolder
        // produces instead of the raw event.
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Calling it forces class loading, and loading registers every sound and builds the SoundType
     * fields.
     */
    public static void init() {
        // registration happens in static initializers above
    }
}
