// Stand-in for Minecraft: net.minecraft.world.effect.MobEffects, as far as the mod calls it.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> SPEED = effect("speed", true);
    public static final Holder<MobEffect> SLOWNESS = effect("slowness", false);
    public static final Holder<MobEffect> HASTE = effect("haste", true);
    public static final Holder<MobEffect> STRENGTH = effect("strength", true);
    public static final Holder<MobEffect> REGENERATION = effect("regeneration", true);
    public static final Holder<MobEffect> RESISTANCE = effect("resistance", true);
    public static final Holder<MobEffect> NIGHT_VISION = effect("night_vision", true);
    public static final Holder<MobEffect> HUNGER = effect("hunger", false);
    public static final Holder<MobEffect> WEAKNESS = effect("weakness", false);
    public static final Holder<MobEffect> POISON = effect("poison", false);
    public static final Holder<MobEffect> LEVITATION = effect("levitation", false);
    public static final Holder<MobEffect> SLOW_FALLING = effect("slow_falling", true);
    public static final Holder<MobEffect> SATURATION = effect("saturation", true);
    public static final Holder<MobEffect> DARKNESS = effect("darkness", false);

    private static Holder<MobEffect> effect(String name, boolean beneficial) {
        return Holder.direct(new MobEffect(name, beneficial));
    }
}
