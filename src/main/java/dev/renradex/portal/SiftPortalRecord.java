/*
 * Holds the saved state of one portal: its id, dimension, frame, ritual state, ordered plinths,
 * facing and linked twin. A codec reads and writes all of these. The state, front and linked
 * fields are mutable, and code in this package follows such edits with SiftWorldData.changed so
 * they are saved.
 */
package dev.renradex.portal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.Level;

/** A portal frame known to the server. */
public final class SiftPortalRecord {

    /** Progression of a portal through the ritual. */
    public enum State implements StringRepresentable {
        DORMANT("dormant"),
        AWAKENED("awakened"),
        OPEN("open");

        /**
         * States are encoded by the lowercase names below.
         */
        public static final Codec<State> CODEC = StringRepresentable.fromEnum(State::values);

        private final String name;

        State(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * Missing plinths decode as an empty list, a missing front as NORTH and a missing link as an
     * empty Optional.
     */
    public static final Codec<SiftPortalRecord> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("id").forGetter(r -> r.id),
            Level.RESOURCE_KEY_CODEC.fieldOf("dimension").forGetter(r -> r.dimension),
            PortalFrame.CODEC.fieldOf("frame").forGetter(r -> r.frame),
            State.CODEC.fieldOf("state").forGetter(r -> r.state),
            BlockPos.CODEC.listOf().optionalFieldOf("plinths", List.of()).forGetter(r -> r.plinths),
            Direction.CODEC.optionalFieldOf("front", Direction.NORTH).forGetter(r -> r.front),
            Codec.INT.optionalFieldOf("linked").forGetter(r -> r.linked)
    ).apply(i, SiftPortalRecord::new));

    public final int id;
    public final ResourceKey<Level> dimension;
    public final PortalFrame frame;
    public State state;
    /** Ritual plinth positions, in order. */
    public final List<BlockPos> plinths;
    /** The horizontal direction the portal's front faces. */
    public Direction front;
    /** Id of the matching portal on the other side, if known. */
    public Optional<Integer> linked;

    public SiftPortalRecord(int id, ResourceKey<Level> dimension, PortalFrame frame, State state,
                            List<BlockPos> plinths, Direction front, Optional<Integer> linked) {
        this.id = id;
        this.dimension = dimension;
        this.frame = frame;
        this.state = state;
        // Copied into an ArrayList because callers such as the codec default and createPortal pass
        // List.of(), which cannot be modified.
        this.plinths = new ArrayList<>(plinths);
        this.front = front;
        this.linked = linked;
    }

    /**
     * Returns the position in plinth order using BlockPos equality, or -1 when pos is not a
     * plinth.
     */
    public int plinthIndex(BlockPos pos) {
        return plinths.indexOf(pos);
    }
}
