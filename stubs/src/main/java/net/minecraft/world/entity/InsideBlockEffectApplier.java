// Stand-in for Minecraft: net.minecraft.world.entity.InsideBlockEffectApplier, as far as the mod calls it.
package net.minecraft.world.entity;

/** Collects effects of the blocks an entity is inside; the stand-in applies none of its own. */
public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {
    };
}
