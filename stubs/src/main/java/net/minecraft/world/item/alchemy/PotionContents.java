// Stand-in for Minecraft: net.minecraft.world.item.alchemy.PotionContents, as far as the mod calls it.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor,
        List<MobEffectInstance> customEffects, Optional<String> customName) {
}
