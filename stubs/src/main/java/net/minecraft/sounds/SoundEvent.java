// Stand-in for Minecraft: net.minecraft.sounds.SoundEvent, as far as the mod calls it.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Unlike the game's, keeps no optional fixed range.
 */
public final class SoundEvent {
    private final Identifier location;

    private SoundEvent(Identifier location) {
        this.location = location;
    }

    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location);
    }

    public Identifier location() {
        return location;
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
