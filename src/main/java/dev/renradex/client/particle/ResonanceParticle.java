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
 * The pulse of a struck resonant note: a fullbright quad that holds its place, rises a little,
 * swells to several times its size and fades out, running through its sprite frames as it ages.
 */
public class ResonanceParticle extends SingleQuadParticle {

    /** The quad ends its life this many times its starting size. */
    private static final float SWELL = 3.0F;

    private final SpriteSet sprites;

    protected ResonanceParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                                SpriteSet sprites) {
        // sprites.first() is only the starting sprite; setSpriteFromAge below picks the frame for
        // age 0.
        super(level, x, y, z, xd, yd, zd, sprites.first());
        this.sprites = sprites;
        // The note is spawned without speed; the pulse only drifts slowly upward.
        this.xd = xd;
        this.yd = yd + 0.01;
        this.zd = zd;
        this.gravity = 0.0F;
        // Speed shrinks by 0.9 each tick, so the 0.01 lift adds up to at most about 0.01 / 0.1 =
        // 0.1 blocks of rise.
        this.friction = 0.9F;
        this.hasPhysics = false;
        // 20 to 29 ticks.
        this.lifetime = 20 + this.random.nextInt(10);
        this.quadSize = 0.35F;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public Layer getLayer() {
        // Translucent so the fading alpha set in tick shows.
        return Layer.TRANSLUCENT;
    }

    @Override
    public int getLightCoords(float a) {
        // Block and sky light both at full, so the pulse is drawn fullbright even in darkness.
        return 0xF000F0;
    }

    @Override
    public float getQuadSize(float a) {
        // t runs from 0 at spawn to 1 at death, including the partial tick.
        float t = Mth.clamp((this.age + a) / this.lifetime, 0.0F, 1.0F);
        // Grows from 0.35 at spawn to 0.35 × 3 = 1.05 at death.
        return this.quadSize * (1.0F + (SWELL - 1.0F) * t);
    }

    @Override
    public void tick() {
        super.tick();
        // super.tick removes the particle once it outlives its lifetime; nothing is updated after
        // that.
        if (this.removed) {
            return;
        }
        // Fully visible at the strike, fading out evenly to nothing at the end of its life.
        float t = (float) this.age / this.lifetime;
        this.setAlpha(Mth.clamp(1.0F - t, 0.0F, 1.0F));
        this.setSpriteFromAge(this.sprites);
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new ResonanceParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
