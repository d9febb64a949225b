/*
 * Renders the sprout with a model baked from the SPROUT layer and one fixed texture. Each frame it
 * copies the entity's rooted flag into a SproutRenderState, so the drawing code works from the
 * state and not from the entity.
 */
package dev.renradex.client.render;

import dev.renradex.RenraDex;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.model.SproutModel;
import dev.renradex.client.render.state.SproutRenderState;
import dev.renradex.entity.SproutEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public class SproutRenderer extends MobRenderer<SproutEntity, SproutRenderState, SproutModel> {
    private static final Identifier TEXTURE = RenraDex.id("textures/entity/sprout/sprout.png");

    public SproutRenderer(EntityRendererProvider.Context context) {
        // 0.35 is the shadow radius passed to MobRenderer.
        super(context, new SproutModel(context.bakeLayer(SiftModelLayers.SPROUT)), 0.35F);
    }

    @Override
    public Identifier getTextureLocation(SproutRenderState state) {
        return TEXTURE;
    }

    @Override
    public SproutRenderState createRenderState() {
        return new SproutRenderState();
    }

    @Override
    public void extractRenderState(SproutEntity entity, SproutRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // super fills the living-entity fields first, and only rooted is added on top of them.
        state.rooted = entity.isRooted();
    }
}
