/*
 * Renders the Nuzzle mob with a single fixed texture. Each frame it copies the sheared flag and
 * the partial-tick graze amount into the render state for the model to read, and scale shrinks
 * babies to 55% size.
 */
package dev.renradex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.renradex.RenraDex;
import dev.renradex.client.model.NuzzleModel;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.render.state.NuzzleRenderState;
import dev.renradex.entity.NuzzleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

/** Nuzzle: a grazing, shearable mob. */
public class NuzzleRenderer extends MobRenderer<NuzzleEntity, NuzzleRenderState, NuzzleModel> {

    private static final Identifier TEXTURE = RenraDex.id("textures/entity/nuzzle/nuzzle.png");

    public NuzzleRenderer(EntityRendererProvider.Context context) {
        super(context, new NuzzleModel(context.bakeLayer(SiftModelLayers.NUZZLE)), 0.6F);
    }

    @Override
    public Identifier getTextureLocation(NuzzleRenderState state) {
        return TEXTURE;
    }

    @Override
    public NuzzleRenderState createRenderState() {
        return new NuzzleRenderState();
    }

    @Override
    public void extractRenderState(NuzzleEntity entity, NuzzleRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.sheared = entity.isSheared();
        // The graze amount is requested at this frame's partial tick rather than read as a plain
        // per-tick value.
        state.graze = entity.getGrazeAmount(partialTicks);
    }

    @Override
    protected void scale(NuzzleRenderState state, PoseStack poseStack) {
        // Only baby render states are scaled; the same 0.55 factor on all three axes keeps the
        // body's proportions.
        if (state.isBaby) {
            poseStack.scale(0.55F, 0.55F, 0.55F);
        }
    }
}
