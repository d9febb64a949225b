package dev.renradex.util;

import dev.renradex.RenraDex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants the mod's code-triggered advancements. Each lives in data/renradex/advancement with a
 * single criterion that only this class grants.
 */
public final class SiftAdvancements {
	private SiftAdvancements() {
	}

	/**
	 * Awards renradex:&lt;name&gt; to the player by granting its remaining criteria. An advancement
	 * already done is left alone, and a name the data lacks is logged and skipped.
	 */
	public static void award(ServerPlayer player, String name) {
		// A null holder means the loaded data has no advancement under this id.
		AdvancementHolder advancement = player.level().getServer().getAdvancements().get(RenraDex.id(name));
		if (advancement == null) {
			RenraDex.LOGGER.warn("Unknown advancement {}", RenraDex.id(name));
			return;
		}
		PlayerAdvancements advancements = player.getAdvancements();
		// Starts an empty progress entry if the player has none for this advancement yet.
		AdvancementProgress progress = advancements.getOrStartProgress(advancement);
		if (progress.isDone()) {
			return;
		}
		// Copied first, since each award changes the progress being read.
		List<String> remaining = new ArrayList<>();
		progress.getRemainingCriteria().forEach(remaining::add);
		for (String criterion : remaining) {
			// The advancement completes once its last remaining criterion is granted.
			advancements.award(advancement, criterion);
		}
	}
}
