package dev.renradex.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * A configurable quad particle: lifetime, fall speed, drag, glow, sway, spin, growth/shrink,
 * velocity jitter and random size are tuned per effect through {@link Settings}.
 */
public class SiftParticle extends SingleQuadParticle {

    /**
     * @param minLife/maxLife  lifetime range in ticks
     * @param gravity          downward pull (small = floaty)
     * @param friction         horizontal + vertical drag
     * @param jitter           random velocity added on spawn
     * @param size             base quad size
     * @param glow             fullbright
     * @param animate          advance sprite frames by age
     * @param physics          collide with blocks
     * @param sway             horizontal curving-flight strength (0 = straight)
     * @param spin             add facing-axis spin over life
     * @param growth           size multiplier gained over the particle's life (0 = constant)
     * @param shrinkAtEnd      fade size out near death
     * @param maxAlpha         peak opacity (fade-in is scaled down toward this, not 1.0)
     */
    public record Settings(int minLife, int maxLife, float gravity, float friction, float jitter,
        float size, boolean glow, boolean animate, boolean physics, float sway, boolean spin,
        float growth, boolean shrinkAtEnd, float maxAlpha) {}

    private final Settings settings;
    private final SpriteSet sprites;
    private final float baseSize;
    private final float swayPhase;

    protected SiftParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                           SpriteSet sprites, Settings settings) {
        super(level, x, y, z, xd, yd, zd, sprites.first());
        this.settings = settings;
        this.sprites = sprites;
        this.xd = xd + (this.random.nextDouble() - 0.5) * settings.jitter;
        this.yd = yd + (this.random.nextDouble() - 0.5) * settings.jitter;
        this.zd = zd + (this.random.nextDouble() - 0.5) * settings.jitter;
        this.gravity = settings.gravity;
        this.friction = settings.friction;
        this.hasPhysics = settings.physics;
        // The bound is clamped to at least 1 because nextInt rejects zero or negative bounds; with
        // maxLife equal to minLife the lifetime is exactly minLife. The upper end is exclusive, so
        // min 20 and max 40 gives 20 to 39 ticks.
        this.lifetime = settings.minLife + this.random.nextInt(Math.max(1, settings.maxLife - settings.minLife));
        // Random scale between 0.75 and 1.25 of the base size, e.g. size 0.2 gives 0.15 to 0.25.
        this.baseSize = settings.size * (0.75F + this.random.nextFloat() * 0.5F);
        this.quadSize = this.baseSize;
        this.swayPhase = this.random.nextFloat() * (float) (Math.PI * 2);
        // With spin off, roll stays at zero for the whole life, since tick only changes it when
        // spin is set.
        this.roll = settings.spin ? this.random.nextFloat() * (float) (Math.PI * 2) : 0.0F;
        this.oRoll = this.roll;
        // Animated particles take the frame for their age; the others keep one random variant for
        // life.
        if (settings.animate) {
            this.setSpriteFromAge(sprites);
        } else {
            this.setSprite(sprites.get(this.random)); // pick a random variant
        }
    }

    @Override
    public Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Override
    public int getLightCoords(float a) {
        return this.settings.glow ? 0xF000F0 : super.getLightCoords(a);
    }

    @Override
    public float getQuadSize(float a) {
        // t runs from 0 at spawn to 1 at death, including the partial tick.
        float t = (this.age + a) / this.lifetime;
        float grow = this.settings.growth == 0.0F ? 1.0F : 1.0F + this.settings.growth * t;
        // Size starts fading over the last quarter of life, e.g. at t = 0.9 the fade is 0.4.
        float fade = this.settings.shrinkAtEnd ? Mth.clamp((1.0F - t) * 4.0F, 0.0F, 1.0F) : 1.0F;
        return this.quadSize * grow * fade;
    }

    @Override
    public void tick() {
        // The base tick ages the particle and may remove it; nothing below runs for a removed
        // particle.
        super.tick();
        if (this.removed) {
            return;
        }
        if (this.settings.sway > 0.0F) {
            // Different sin and cos rates for x and z make the drift curve rather than swing along
            // one line, and the random phase keeps neighbouring particles out of step.
            float s = Mth.sin(this.age * 0.12F + this.swayPhase) * this.settings.sway;
            this.xd += s * 0.01;
            this.zd += Mth.cos(this.age * 0.10F + this.swayPhase) * this.settings.sway * 0.01;
        }
        if (this.settings.spin) {
            this.oRoll = this.roll;
            this.roll += 0.05F;
        }
        // At t = 0.1 the alpha is 0.5 of max; the 2.5 rate makes the fade-out span the last 40% of
        // life.
        float t = (float) this.age / this.lifetime;
        // Fade in over the first 20% of life, then a longer fade-out toward the end.
        float fade = Mth.clamp(Math.min(t * 5.0F, (1.0F - t) * 2.5F), 0.0F, 1.0F);
        this.setAlpha(fade * this.settings.maxAlpha);
        if (this.settings.animate) {
            this.setSpriteFromAge(this.sprites);
        }
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Settings settings;

        /**
         * One provider per particle type; every particle it makes shares the same sprite set and
         * settings.
         */
        public Provider(SpriteSet sprites, Settings settings) {
            this.sprites = sprites;
            this.settings = settings;
        }

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new SiftParticle(level, x, y, z, xd, yd, zd, this.sprites, this.settings);
        }
    }
}
