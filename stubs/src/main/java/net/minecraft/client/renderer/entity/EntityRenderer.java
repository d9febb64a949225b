// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderer, as far as the mod calls it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTicks) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTicks);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTicks) {
        state.entityType = entity.getType();
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.ageInTicks = entity.tickCount + partialTicks;
        BlockPos pos = entity.blockPosition();
        state.lightCoords = LightTexture.pack(getBlockLightLevel(entity, pos), getSkyLightLevel(entity, pos));
    }

    protected int getBlockLightLevel(T entity, BlockPos blockPos) {
        // Always 0 in this stub, whereas Minecraft reads the block light at the position and gives
        // 15 for a burning entity.
        return 0;
    }

    protected int getSkyLightLevel(T entity, BlockPos blockPos) {
        // Only 15 or 0 by open sky here; Minecraft reads the sky light level at the position.
        return entity.level().canSeeSky(blockPos) ? 15 : 0;
    }

    public float shadowRadius() {
        return this.shadowRadius;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
    }
}
