// Stand-in for Fabric Loader: names the loader's Mixin service to Mixin's boot.
package net.fabricmc.loader.standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class StandInMixinBootstrap implements IMixinServiceBootstrap {
	@Override
	public String getName() {
		return "RenraDex stand-in loader";
	}

	@Override
	public String getServiceClassName() {
		return StandInMixinService.class.getName();
	}

	@Override
	public void bootstrap() {
	}
}
