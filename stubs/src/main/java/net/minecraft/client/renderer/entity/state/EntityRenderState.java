// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.EntityRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

public class EntityRenderState {
    public @Nullable EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public int lightCoords;
}
