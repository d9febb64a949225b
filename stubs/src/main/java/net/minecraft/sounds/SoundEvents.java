// Stand-in for Minecraft: net.minecraft.sounds.SoundEvents, the vanilla sound events the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Registers only the events listed here into BuiltInRegistries.SOUND_EVENT when the class loads,
 * so any other vanilla sound id is absent from that registry.
 */
public final class SoundEvents {
    public static final SoundEvent FLINTANDSTEEL_USE = register("item.flintandsteel.use");
    public static final SoundEvent HONEY_BLOCK_BREAK = register("block.honey_block.break");
    public static final SoundEvent HONEY_BLOCK_FALL = register("block.honey_block.fall");
    public static final SoundEvent HONEY_BLOCK_HIT = register("block.honey_block.hit");
    public static final SoundEvent HONEY_BLOCK_PLACE = register("block.honey_block.place");
    public static final SoundEvent HONEY_BLOCK_STEP = register("block.honey_block.step");
    public static final SoundEvent POLISHED_DEEPSLATE_BREAK = register("block.polished_deepslate.break");
    public static final SoundEvent POLISHED_DEEPSLATE_FALL = register("block.polished_deepslate.fall");
    public static final SoundEvent POLISHED_DEEPSLATE_HIT = register("block.polished_deepslate.hit");
    public static final SoundEvent POLISHED_DEEPSLATE_PLACE = register("block.polished_deepslate.place");
    public static final SoundEvent POLISHED_DEEPSLATE_STEP = register("block.polished_deepslate.step");
    public static final SoundEvent SHEEP_SHEAR = register("entity.sheep.shear");
    public static final SoundEvent SLIME_DEATH = register("entity.slime.death");
    public static final SoundEvent SLIME_SQUISH_SMALL = register("entity.slime.squish_small");
    public static final SoundEvent TUFF_BREAK = register("block.tuff.break");
    public static final SoundEvent TUFF_FALL = register("block.tuff.fall");
    public static final SoundEvent TUFF_HIT = register("block.tuff.hit");
    public static final SoundEvent TUFF_PLACE = register("block.tuff.place");
    public static final SoundEvent TUFF_STEP = register("block.tuff.step");
    public static final SoundEvent TUFF_BRICKS_BREAK = register("block.tuff_bricks.break");
    public static final SoundEvent TUFF_BRICKS_FALL = register("block.tuff_bricks.fall");
    public static final SoundEvent TUFF_BRICKS_HIT = register("block.tuff_bricks.hit");
    public static final SoundEvent TUFF_BRICKS_PLACE = register("block.tuff_bricks.place");
    public static final SoundEvent TUFF_BRICKS_STEP = register("block.tuff_bricks.step");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("entity.warden.sonic_boom");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_TURTLE = registerForHolder("item.armor.equip_turtle");
    public static final Holder.Reference<SoundEvent> WOLF_STEP = registerForHolder("entity.wolf.step");

    private SoundEvents() {
    }

    private static SoundEvent register(String path) {
        return registerForHolder(path).value();
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String path) {
        Identifier id = Identifier.withDefaultNamespace(path);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
