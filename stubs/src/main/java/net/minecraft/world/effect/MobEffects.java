// Stand-in for Minecraft: net.minecraft.world.effect.MobEffects, as far as the mod calls it.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> SPEED = effect("speed");
    public static final Holder<MobEffect> SLOWNESS = effect("slowness");
    public static final Holder<MobEffect> HASTE = effect("haste");
    public static final Holder<MobEffect> STRENGTH = effect("strength");
    public static final Holder<MobEffect> REGENERATION = effect("regeneration");
    public static final Holder<MobEffect> RESISTANCE = effect("resistance");
    public static final Holder<MobEffect> NIGHT_VISION = effect("night_vision");
    public static final Holder<MobEffect> HUNGER = effect("hunger");
    public static final Holder<MobEffect> WEAKNESS = effect("weakness");
    public static final Holder<MobEffect> POISON = effect("poison");
    public static final Holder<MobEffect> LEVITATION = effect("levitation");
    public static final Holder<MobEffect> SLOW_FALLING = effect("slow_falling");
    public static final Holder<MobEffect> SATURATION = effect("saturation");
    public static final Holder<MobEffect> DARKNESS = effect("darkness");

    /**
     * Each effect is a direct holder carrying only a name, not a registered effect with category
     * and color as in Minecraft.
     */
    private static Holder<MobEffect> effect(String name) {
        return Holder.direct(new MobEffect(name));
    }
}
