// Stand-in for Minecraft: net.minecraft.world.entity.InsideBlockEffectApplier, as far as the mod calls it.
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {
    };
}
