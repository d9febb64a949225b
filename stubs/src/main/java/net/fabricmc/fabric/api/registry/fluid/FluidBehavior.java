// Stand-in for Fabric API: net.fabricmc.fabric.api.registry.fluid.FluidBehavior, as far as the mod calls it.
package net.fabricmc.fabric.api.registry.fluid;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;

public record FluidBehavior(Function<LivingEntity, Float> movementSpeed, Function<LivingEntity, Float> movementSlowdown,
		boolean allowSwimming, boolean enableDrowning, boolean makeMobsFloat, boolean allowBoats,
		boolean allowSprinting, float fallDistanceModifier) {

	public static Builder simple() {
		return new Builder();
	}

	public static final class Builder {
		private Function<LivingEntity, Float> movementSpeed = entity -> 0.02F;
		private Function<LivingEntity, Float> movementSlowdown = entity -> 0.8F;
		private boolean allowSwimming = true;
		private boolean enableDrowning = true;
		private boolean makeMobsFloat = true;
		private boolean allowBoats = true;
		private boolean allowSprinting = true;
		private float fallDistanceModifier = 1.0F;

		public Builder movementSpeed(Function<LivingEntity, Float> speed) {
			this.movementSpeed = speed;
			return this;
		}

		public Builder movementSlowdown(Function<LivingEntity, Float> slowdown) {
			this.movementSlowdown = slowdown;
			return this;
		}

		public Builder allowSwimming(boolean allow) {
			this.allowSwimming = allow;
			return this;
		}

		public Builder enableDrowning(boolean enable) {
			this.enableDrowning = enable;
			return this;
		}

		public Builder makeMobsFloat(boolean makeFloat) {
			this.makeMobsFloat = makeFloat;
			return this;
		}

		public Builder allowBoats(boolean allow) {
			this.allowBoats = allow;
			return this;
		}

		public Builder allowSprinting(boolean allow) {
			this.allowSprinting = allow;
			return this;
		}

		public Builder fallDistanceModifier(float modifier) {
			this.fallDistanceModifier = modifier;
			return this;
		}

		public FluidBehavior build() {
			return new FluidBehavior(movementSpeed, movementSlowdown, allowSwimming, enableDrowning, makeMobsFloat,
					allowBoats, allowSprinting, fallDistanceModifier);
		}
	}
}
