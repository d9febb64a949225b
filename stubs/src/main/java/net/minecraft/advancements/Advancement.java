// Stand-in for Minecraft: net.minecraft.advancements.Advancement, as far as the mod calls it.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import java.util.Map;

/** An advancement read from data: its criteria by name (their trigger data is kept as read). */
public record Advancement(Map<String, JsonObject> criteria) {
}
