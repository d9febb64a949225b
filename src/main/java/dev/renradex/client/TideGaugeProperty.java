package dev.renradex.client;

import com.mojang.serialization.MapCodec;

import dev.renradex.registry.SiftDimensions;
import dev.renradex.world.TideManager;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Item model range property for the tide gauge: inside the Sift it reads the Soul Tide's progress from
 * {@link TideManager}; in any other dimension it drifts with game time instead.
 */
public final class TideGaugeProperty implements RangeSelectItemModelProperty {
    public static final MapCodec<TideGaugeProperty> MAP_CODEC = MapCodec.unit(new TideGaugeProperty());

    @Override
    public float get(ItemStack itemStack, @Nullable ClientLevel level, @Nullable ItemOwner owner, int seed) {
        // Without a level, such as in some inventory renders, the gauge reads empty.
        if (level == null) {
            return 0.0F;
        }
        if (!SiftDimensions.isSift(level)) {
            // Outside the Sift the value wanders slowly with game time, offset per seed.
            return (float) ((level.getGameTime() * 0.0013 + seed * 0.37) % 1.0);
        }
        return TideManager.fraction(level);
    }

    @Override
    public MapCodec<TideGaugeProperty> type() {
        return MAP_CODEC;
    }
}
