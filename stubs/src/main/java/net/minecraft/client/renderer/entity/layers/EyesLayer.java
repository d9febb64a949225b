// Stand-in for Minecraft: net.minecraft.client.renderer.entity.layers.EyesLayer, as far as the mod calls it.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;

public abstract class EyesLayer<S extends EntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    protected EyesLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, S state,
                       float yRot, float xRot) {
        submitNodeCollector.submitModel(getParentModel(), state, poseStack, renderType(),
                LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
    }

    public abstract RenderType renderType();
}
