// Stand-in for Minecraft: net.minecraft.client.renderer.entity.ThrownItemRenderer, as far as the mod calls it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ThrownItemRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T, ThrownItemRenderState> {
    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ThrownItemRenderState createRenderState() {
        return new ThrownItemRenderState();
    }

    @Override
    public void extractRenderState(T entity, ThrownItemRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        if (entity instanceof ThrowableItemProjectile projectile) {
            // Only a copy of the stack is kept, where Minecraft resolves the item into a model
            // render state at this step.
            state.item = projectile.getItem().copy();
        }
    }

    @Override
    public void submit(ThrownItemRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                       CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.rotate(camera.orientation);
        submitNodeCollector.submitItem(poseStack, state.item, state.lightCoords);
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, camera);
    }
}
