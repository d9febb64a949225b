/*
 * Renders the Pollinator mob with one base texture plus a glow overlay. Each frame it copies the
 * puffed flag and the tongue tick count from the entity into the render state, where the model
 * reads them.
 */
package dev.renradex.client.render;

import dev.renradex.RenraDex;
import dev.renradex.client.model.PollinatorModel;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.render.state.PollinatorRenderState;
import dev.renradex.entity.PollinatorEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

/** Pollinators: passes the puffed state and tongue ticks to the model, with a glow overlay. */
public class PollinatorRenderer extends MobRenderer<PollinatorEntity, PollinatorRenderState, PollinatorModel> {

    private static final Identifier TEXTURE = RenraDex.id("textures/entity/pollinator/pollinator.png");
    private static final Identifier GLOW = RenraDex.id("textures/entity/pollinator/pollinator_glow.png");

    public PollinatorRenderer(EntityRendererProvider.Context context) {
        super(context, new PollinatorModel(context.bakeLayer(SiftModelLayers.POLLINATOR)), 0.5F);
        // The two-argument glow layer constructor supplies a predicate that always passes, so the
        // overlay is drawn every frame.
        this.addLayer(new SiftGlowLayer<>(this, GLOW));
    }

    @Override
    public Identifier getTextureLocation(PollinatorRenderState state) {
        return TEXTURE;
    }

    @Override
    public PollinatorRenderState createRenderState() {
        return new PollinatorRenderState();
    }

    @Override
    public void extractRenderState(PollinatorEntity entity, PollinatorRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.puffed = entity.isPuffed();
        // The tongue value is copied as the raw tick count, with no partial-tick interpolation.
        state.tongue = entity.getTongueTicks();
    }
}
