// Stand-in for Minecraft: net.minecraft.world.level.block.SoundType, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public record SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
                        SoundEvent hitSound, SoundEvent fallSound) {
    /**
     * The game's EMPTY uses its single empty sound event for every action; this builds five
     * block.empty ids instead.
     */
    public static final SoundType EMPTY = family("empty");
    public static final SoundType STONE = family("stone");
    public static final SoundType GRASS = family("grass");
    public static final SoundType GLASS = family("glass");
    public static final SoundType SCULK = family("sculk");
    public static final SoundType SOUL_SOIL = family("soul_soil");
    public static final SoundType DEEPSLATE = family("deepslate");
    public static final SoundType DEEPSLATE_TILES = family("deepslate_tiles");
    public static final SoundType AMETHYST = family("amethyst_block");
    public static final SoundType AMETHYST_CLUSTER = family("amethyst_cluster");
    public static final SoundType CHERRY_WOOD = family("cherry_wood");
    public static final SoundType CHERRY_LEAVES = family("cherry_leaves");
    public static final SoundType CHERRY_SAPLING = family("cherry_sapling");
    public static final SoundType MOSS_CARPET = family("moss_carpet");
    public static final SoundType SWEET_BERRY_BUSH = family("sweet_berry_bush");

    private static SoundType family(String name) {
        return new SoundType(1.0F, 1.0F, event(name, "break"), event(name, "step"), event(name, "place"),
                event(name, "hit"), event(name, "fall"));
    }

    private static SoundEvent event(String name, String action) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + name + "." + action));
    }
}
