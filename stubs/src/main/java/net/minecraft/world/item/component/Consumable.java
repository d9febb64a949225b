// Stand-in for Minecraft: net.minecraft.world.item.component.Consumable, as far as the mod's food needs it.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.consume_effects.ConsumeEffect;

/**
 * Holds only effects, while Minecraft's also has use time, animation and sound.
 */
public record Consumable(List<ConsumeEffect> onConsumeEffects) {
    public static class Builder {
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder onConsume(ConsumeEffect effect) {
            effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(List.copyOf(effects));
        }
    }
}
