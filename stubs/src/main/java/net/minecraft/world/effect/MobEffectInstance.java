// Stand-in for Minecraft: net.minecraft.world.effect.MobEffectInstance, as far as the mod calls it.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    /**
     * The ambient, visible and showIcon flags are dropped, unlike Minecraft, which keeps them.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
    }

    public Holder<MobEffect> getEffect() {
        return this.effect;
    }

    public boolean is(Holder<MobEffect> effect) {
        return this.effect.equals(effect);
    }

    public int getDuration() {
        return this.duration;
    }

    public int getAmplifier() {
        return this.amplifier;
    }

    public boolean isInfiniteDuration() {
        return this.duration == INFINITE_DURATION;
    }

    public boolean tick() {
        if (this.isInfiniteDuration()) {
            return true;
        }
        if (this.duration > 0) {
            this.duration--;
        }
        return this.duration > 0;
    }

    public boolean update(MobEffectInstance other) {
        boolean longer = !this.isInfiniteDuration()
                && (other.isInfiniteDuration() || other.duration > this.duration);
        // A weaker but longer effect is simply dropped, while Minecraft keeps it as a hidden
        // effect; flag changes never count as an update here.
        if (other.amplifier > this.amplifier || other.amplifier == this.amplifier && longer) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return this.effect.value().getName() + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}
