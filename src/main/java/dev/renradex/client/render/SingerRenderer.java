/*
 * Renders the Singer mob with a fixed base texture and an always-on glow overlay. On top of what
 * MobRenderer extracts, it copies only the singing flag into the render state so the model can
 * pose from it.
 */
package dev.renradex.client.render;

import dev.renradex.RenraDex;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.model.SingerModel;
import dev.renradex.client.render.state.SingerRenderState;
import dev.renradex.entity.SingerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

/** Singers: passes the singing state to the model, with a glow overlay. */
public class SingerRenderer extends MobRenderer<SingerEntity, SingerRenderState, SingerModel> {

    private static final Identifier TEXTURE = RenraDex.id("textures/entity/singer/singer.png");
    private static final Identifier GLOW = RenraDex.id("textures/entity/singer/singer_glow.png");

    public SingerRenderer(EntityRendererProvider.Context context) {
        super(context, new SingerModel(context.bakeLayer(SiftModelLayers.SINGER)), 0.5F);
        // The glow layer uses the constructor whose predicate always passes, so the overlay shows
        // whether or not the mob is singing.
        this.addLayer(new SiftGlowLayer<>(this, GLOW));
    }

    @Override
    public Identifier getTextureLocation(SingerRenderState state) {
        return TEXTURE;
    }

    @Override
    public SingerRenderState createRenderState() {
        return new SingerRenderState();
    }

    @Override
    public void extractRenderState(SingerEntity entity, SingerRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // A plain boolean with no partial-tick blending, so the model sees the change at the tick
        // it happens.
        state.singing = entity.isSinging();
    }
}
