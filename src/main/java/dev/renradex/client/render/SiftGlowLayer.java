package dev.renradex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Predicate;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Adds a self-lit overlay on top of a Sift mob, drawn through {@link EyesLayer} with an
 * {@code eyes()} render type for the given texture, plus an optional {@link #visible} gate
 * that decides per render state whether the overlay is drawn.
 */
public class SiftGlowLayer<S extends LivingEntityRenderState, M extends EntityModel<S>> extends EyesLayer<S, M> {

    private final RenderType renderType;
    private final Predicate<S> visible;

    public SiftGlowLayer(RenderLayerParent<S, M> renderer, Identifier texture) {
        // With no predicate, the overlay is drawn for every render state.
        this(renderer, texture, state -> true);
    }

    public SiftGlowLayer(RenderLayerParent<S, M> renderer, Identifier texture, Predicate<S> visible) {
        super(renderer);
        // The render type is built once per layer instance, not per frame.
        this.renderType = RenderTypes.eyes(texture);
        this.visible = visible;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, S state, float yRot, float xRot) {
        // The predicate is checked every frame; when it is false, nothing from this layer is
        // submitted at all.
        if (this.visible.test(state)) {
            super.submit(poseStack, submitNodeCollector, lightCoords, state, yRot, xRot);
        }
    }

    @Override
    public RenderType renderType() {
        return this.renderType;
    }
}
