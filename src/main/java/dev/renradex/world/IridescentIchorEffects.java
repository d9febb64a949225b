package dev.renradex.world;

import dev.renradex.registry.SiftDamageTypes;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * What the iridescent variant does to whoever wades in it.
 *
 * <p>Every second a living non-native thing stands in it, it takes soulsick damage —
 * 2 hp — regardless of anything it is wearing, and is slowed.
 *
 * <p>Sift natives are untouched by it, and regenerate inside it.
 */
public final class IridescentIchorEffects {
	private static final float DAMAGE = 2.0F; // per second, per target

	private IridescentIchorEffects() {
	}

	public static void applyInside(ServerLevel level, Entity entity) {
		// Dead entities are skipped so a corpse still in the fluid takes no further damage.
		if (!(entity instanceof LivingEntity living) || !living.isAlive()) {
			return;
		}
		if (living.is(SiftTags.EntityTypes.SIFT_NATIVES)) {
			// Natives return before the particles and damage, so they never take soulsick damage.
			if (living.tickCount % 20 == 0) {
				living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 0, true, true));
			}
			return;
		}
		// Soul-flame particles twice a second around the victim.
		if (living.tickCount % 10 == 0) {
			level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
					living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ(),
					4, living.getBbWidth() * 0.4D, living.getBbHeight() * 0.3D, living.getBbWidth() * 0.4D, 0.01D);
		}
		if (living.tickCount % 20 == 0) {
			// Every 20 ticks, 2 hp; no armour or boot check is made, unlike the plain ichor.
			living.hurtServer(level, SiftDamageTypes.source(level, SiftDamageTypes.SOULSICK), DAMAGE);
			// Slowness lasts 40 ticks against a 20-tick renewal, so it holds without a gap.
			living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 0, true, false));
		}
	}
}
