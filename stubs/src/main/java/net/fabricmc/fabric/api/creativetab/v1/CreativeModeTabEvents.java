// Stand-in for Fabric API: net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents, as far as the mod calls it.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

public final class CreativeModeTabEvents {
	private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

	private CreativeModeTabEvents() {}

	public static synchronized Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
		return EVENTS.computeIfAbsent(tab, key -> new Event<>(listeners -> output -> {
			for (ModifyOutput listener : listeners) listener.modifyOutput(output);
		}));
	}

	/**
	 * Here a tab's items are built on each call from CreativeModeTabs.vanillaStacks plus the
	 * listeners' additions, where the game builds them when it refreshes its creative tabs.
	 */
	public static List<ItemStack> buildContents(ResourceKey<CreativeModeTab> tab) {
		FabricCreativeModeTabOutput output = new FabricCreativeModeTabOutput(CreativeModeTabs.vanillaStacks(tab));
		modifyOutputEvent(tab).invoker().modifyOutput(output);
		return output.getStacks();
	}

	@FunctionalInterface
	public interface ModifyOutput {
		void modifyOutput(FabricCreativeModeTabOutput output);
	}
}
