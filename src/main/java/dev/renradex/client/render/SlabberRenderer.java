/*
 * Renders the Slabber mob with one texture and no glow layer. Each frame it copies the napping
 * flag and the partial-tick graze amount into the render state so the model can pose from them.
 */
package dev.renradex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.renradex.RenraDex;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.model.SlabberModel;
import dev.renradex.client.render.state.SlabberRenderState;
import dev.renradex.entity.SlabberEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

/** Slabbers: passes the napping state and graze amount to the model. */
public class SlabberRenderer extends MobRenderer<SlabberEntity, SlabberRenderState, SlabberModel> {

    private static final Identifier TEXTURE = RenraDex.id("textures/entity/slabber/slabber.png");

    public SlabberRenderer(EntityRendererProvider.Context context) {
        // A shadow radius of 0.7 is the largest among the mob renderers here.
        super(context, new SlabberModel(context.bakeLayer(SiftModelLayers.SLABBER)), 0.7F);
    }

    @Override
    public Identifier getTextureLocation(SlabberRenderState state) {
        return TEXTURE;
    }

    @Override
    public SlabberRenderState createRenderState() {
        return new SlabberRenderState();
    }

    @Override
    public void extractRenderState(SlabberEntity entity, SlabberRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.napping = entity.isNapping();
        state.graze = entity.getGrazeAmount(partialTicks);
    }

    @Override
    protected void scale(SlabberRenderState state, PoseStack poseStack) {
        // Babies are halved on every axis, smaller than the 0.55 factor the Blub and Nuzzle
        // renderers use.
        if (state.isBaby) {
            poseStack.scale(0.5F, 0.5F, 0.5F);
        }
    }
}
