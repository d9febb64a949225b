// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.EntityRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

/** What a renderer copied from its entity for one frame. */
public class EntityRenderState {
    public @Nullable EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    /** Ticks lived plus the partial tick. */
    public float ageInTicks;
    /** Packed light: block light in bits 4-7, sky light in bits 20-23. */
    public int lightCoords;
}
