/*
 * Renders the wobble with one of four colour textures. It copies the entity's colour, hiding flag
 * and interpolated squish into a WobbleRenderState, and texture choice reads only that state.
 * Babies are drawn at 0.6 scale.
 */
package dev.renradex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.renradex.RenraDex;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.model.WobbleModel;
import dev.renradex.client.render.state.WobbleRenderState;
import dev.renradex.entity.WobbleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public class WobbleRenderer extends MobRenderer<WobbleEntity, WobbleRenderState, WobbleModel> {
    private static final Identifier[] TEXTURES = {
            RenraDex.id("textures/entity/wobble/wobble_blue.png"),
            RenraDex.id("textures/entity/wobble/wobble_pink.png"),
            RenraDex.id("textures/entity/wobble/wobble_teal.png"),
            RenraDex.id("textures/entity/wobble/wobble_pale.png")
    };

    public WobbleRenderer(EntityRendererProvider.Context context) {
        super(context, new WobbleModel(context.bakeLayer(SiftModelLayers.WOBBLE)), 0.25F);
    }

    @Override
    public Identifier getTextureLocation(WobbleRenderState state) {
        // Out-of-range colours are clamped instead of failing, so 7 picks index 3 (pale) and -1
        // picks index 0 (blue).
        return TEXTURES[Mth.clamp(state.colour, 0, TEXTURES.length - 1)];
    }

    @Override
    public WobbleRenderState createRenderState() {
        return new WobbleRenderState();
    }

    @Override
    public void extractRenderState(WobbleEntity entity, WobbleRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.colour = entity.getColour();
        state.hiding = entity.isHiding();
        // Blends last tick's squish with this tick's by the partial tick: oSquish -0.5 and squish
        // -0.35 at 0.5 give -0.425.
        state.squish = Mth.lerp(partialTicks, entity.oSquish, entity.squish);
    }

    @Override
    protected void scale(WobbleRenderState state, PoseStack poseStack) {
        // Only babies are scaled here, and adults pass through at full size.
        if (state.isBaby) {
            poseStack.scale(0.6F, 0.6F, 0.6F);
        }
    }
}
