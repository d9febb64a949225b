package dev.renradex.client.render;

import dev.renradex.RenraDex;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.model.SifterModel;
import dev.renradex.client.render.state.SifterRenderState;
import dev.renradex.entity.SifterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

/** Sifters: passes the digging, aggressive and enraged flags to the model. */
public class SifterRenderer extends MobRenderer<SifterEntity, SifterRenderState, SifterModel> {

    private static final Identifier TEXTURE = RenraDex.id("textures/entity/sifter/sifter.png");

    public SifterRenderer(EntityRendererProvider.Context context) {
        // 0.7 is the shadow radius.
        super(context, new SifterModel(context.bakeLayer(SiftModelLayers.SIFTER)), 0.7F);
    }

    @Override
    public Identifier getTextureLocation(SifterRenderState state) {
        // Every Sifter uses the one texture whatever its state.
        return TEXTURE;
    }

    @Override
    public SifterRenderState createRenderState() {
        return new SifterRenderState();
    }

    @Override
    public void extractRenderState(SifterEntity entity, SifterRenderState state, float partialTicks) {
        // The base fields the model also reads, such as walk, age and look angles, are filled
        // first.
        super.extractRenderState(entity, state, partialTicks);
        // All three flags are synced from the server, so the client copy is read here each frame.
        state.digging = entity.isDigging();
        state.aggressive = entity.isAggressive();
        state.enraged = entity.isEnraged();
    }
}
