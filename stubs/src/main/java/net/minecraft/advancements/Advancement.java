// Stand-in for Minecraft: net.minecraft.advancements.Advancement, as far as the mod calls it.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import java.util.Map;

public record Advancement(Map<String, JsonObject> criteria) {
}
