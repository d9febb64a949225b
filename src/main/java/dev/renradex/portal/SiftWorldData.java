/*
 * Keeps every known portal, the set of scanned city keys and the opened flag in one SavedData
 * instance per server, which get returns. Portals are held in a map by id; ids come from a counter
 * saved as next_id, and every lookup is a linear scan over all records. Mutators here mark the
 * data dirty themselves. Callers that change a record's public fields must call changed so the
 * edit is saved.
 */
package dev.renradex.portal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.renradex.RenraDex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/** Persistent server-wide registry of portals and city scan progress. */
public final class SiftWorldData extends SavedData {

    /**
     * Map values and scanned keys are saved as lists. Every field is optional when decoding, so an
     * empty save loads with no portals, no scans, next id 1 and not opened.
     */
    private static final Codec<SiftWorldData> CODEC = RecordCodecBuilder.create(i -> i.group(
            SiftPortalRecord.CODEC.listOf().optionalFieldOf("portals", List.of()).forGetter(d -> List.copyOf(d.portals.values())),
            Codec.LONG.listOf().optionalFieldOf("scanned_cities", List.of()).forGetter(d -> List.copyOf(d.scannedCities)),
            Codec.INT.optionalFieldOf("next_id", 1).forGetter(d -> d.nextId),
            Codec.BOOL.optionalFieldOf("sift_opened", false).forGetter(d -> d.siftOpened)
    ).apply(i, SiftWorldData::new));

    public static final SavedDataType<SiftWorldData> TYPE =
            new SavedDataType<>(RenraDex.id("sift_world"), SiftWorldData::new, CODEC, null);

    /**
     * Keyed by record id; if a save holds duplicate ids, the last one decoded wins.
     */
    private final Map<Integer, SiftPortalRecord> portals = new HashMap<>();
    private final Set<Long> scannedCities = new HashSet<>();
    /**
     * The next id to hand out. It starts at 1 and goes up by one with each createPortal.
     */
    private int nextId;
    /** Whether the Sift has been opened at least once. */
    private boolean siftOpened;

    private SiftWorldData() {
        this(List.of(), List.of(), 1, false);
    }

    private SiftWorldData(List<SiftPortalRecord> portals, List<Long> scanned, int nextId, boolean siftOpened) {
        portals.forEach(p -> this.portals.put(p.id, p));
        this.scannedCities.addAll(scanned);
        this.nextId = nextId;
        this.siftOpened = siftOpened;
    }

    /**
     * Returns the stored instance, creating an empty one on first access.
     */
    public static SiftWorldData get(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    // ------------------------------------------------------------------
    // City scan
    // ------------------------------------------------------------------

    public boolean isCityScanned(long key) {
        return scannedCities.contains(key);
    }

    public void markCityScanned(long key) {
        // Dirties only when the key was new.
        if (scannedCities.add(key)) setDirty();
    }

    // ------------------------------------------------------------------
    // Portals
    // ------------------------------------------------------------------

    public SiftPortalRecord createPortal(ResourceKey<Level> dimension, PortalFrame frame, SiftPortalRecord.State state) {
        // The record takes the current counter value, then the counter advances. It starts with no
        // plinths, faces the frame's normal and has no link.
        SiftPortalRecord record = new SiftPortalRecord(nextId++, dimension, frame, state, List.of(),
                frame.normal(), Optional.empty());
        portals.put(record.id, record);
        setDirty();
        return record;
    }

    public @Nullable SiftPortalRecord getPortal(int id) {
        return portals.get(id);
    }

    public Collection<SiftPortalRecord> portals() {
        // A live view of the map's values, not a copy.
        return portals.values();
    }

    /**
     * Returns the first match in map iteration order; if frames overlap, which one wins is not
     * fixed.
     */
    public @Nullable SiftPortalRecord findPortalAt(ResourceKey<Level> dimension, BlockPos pos, int margin) {
        for (SiftPortalRecord record : portals.values()) {
            if (record.dimension.equals(dimension) && record.frame.containsInPlane(pos, margin)) {
                return record;
            }
        }
        return null;
    }

    /** Finds the portal that owns the plinth at {@code plinth}. */
    public @Nullable SiftPortalRecord findPortalByPlinth(ResourceKey<Level> dimension, BlockPos plinth) {
        // Plinths are matched by position equality within the given dimension only.
        for (SiftPortalRecord record : portals.values()) {
            if (record.dimension.equals(dimension) && record.plinths.contains(plinth)) {
                return record;
            }
        }
        return null;
    }

    public List<SiftPortalRecord> portalsIn(ResourceKey<Level> dimension) {
        List<SiftPortalRecord> out = new ArrayList<>();
        for (SiftPortalRecord record : portals.values()) {
            if (record.dimension.equals(dimension)) out.add(record);
        }
        return out;
    }

    // ------------------------------------------------------------------
    // Sift-side state
    // ------------------------------------------------------------------

    public boolean isSiftOpened() {
        return siftOpened;
    }

    public void markSiftOpened() {
        // Dirties only the first time the flag is set.
        if (!siftOpened) {
            siftOpened = true;
            setDirty();
        }
    }

    /** Marks the data dirty after mutating a portal record obtained from this instance. */
    public void changed() {
        setDirty();
    }
}
