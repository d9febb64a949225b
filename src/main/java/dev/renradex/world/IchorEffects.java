package dev.renradex.world;

import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftTags;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * What the ichor does to whoever wades in it: it puts out fire, strips hunger and
 * strength from unprotected entities, and heals sift natives.
 */
public final class IchorEffects {
	private IchorEffects() {
	}

	/** Sift natives and anyone wearing tidestrider boots are spared. */
	public static boolean isProtected(LivingEntity entity) {
		return entity.is(SiftTags.EntityTypes.SIFT_NATIVES)
				|| entity.getItemBySlot(EquipmentSlot.FEET).is(SiftItems.TIDESTRIDER_BOOTS);
	}

	/**
	 * Extinguishes the entity every call; once a second, living natives regenerate and
	 * unprotected living entities get hunger and weakness.
	 */
	public static void applyInside(ServerLevel level, Entity entity) {
		entity.clearFire();
		// Fire is cleared every tick before this check, so even non-living entities are put out;
		// everything below runs once per 20 ticks.
		if (!(entity instanceof LivingEntity living) || entity.tickCount % 20 != 0) {
			return;
		}
		if (living.is(SiftTags.EntityTypes.SIFT_NATIVES)) {
			// Natives regenerate instead.
			living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 0, true, true));
			return;
		}
		// Natives already returned above, so only booted entities are spared here.
		if (isProtected(living)) {
			return;
		}
		// Short durations, re-applied every second: the effects vanish ~5 s after the
		// entity climbs out.
		living.addEffect(new MobEffectInstance(MobEffects.HUNGER, 100, 0, true, true));
		// Hunger and weakness last 100 ticks while renewed every 20, so both stay on without a
		// gap.
		living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0, true, true));
	}
}
