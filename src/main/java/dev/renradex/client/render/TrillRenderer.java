/*
 * Renders the trill with a model baked from the TRILL layer, a fixed base texture and a
 * SiftGlowLayer built on the glow texture. It needs no extra per-frame fields, so it uses the
 * plain LivingEntityRenderState.
 */
package dev.renradex.client.render;

import dev.renradex.RenraDex;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.model.TrillModel;
import dev.renradex.entity.TrillEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public class TrillRenderer extends MobRenderer<TrillEntity, LivingEntityRenderState, TrillModel> {
    private static final Identifier TEXTURE = RenraDex.id("textures/entity/trill/trill.png");
    private static final Identifier GLOW = RenraDex.id("textures/entity/trill/trill_glow.png");

    public TrillRenderer(EntityRendererProvider.Context context) {
        super(context, new TrillModel(context.bakeLayer(SiftModelLayers.TRILL)), 0.2F);
        this.addLayer(new SiftGlowLayer<>(this, GLOW));
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return TEXTURE;
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    protected int getBlockLightLevel(TrillEntity entity, BlockPos blockPos) {
        // Block light never drops below 8: a dark spot with block light 0 renders as 8, while
        // block light 12 stays 12.
        return Math.max(8, super.getBlockLightLevel(entity, blockPos));
    }

}
