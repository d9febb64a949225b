/*
 * Renders the stackable Blub mob. extractRenderState copies the variant, the interpolated squish,
 * the liquid flag and a stack-dependent wobble angle into the render state. scale then tilts and
 * shrinks the pose from those values before the model draws. The texture is chosen per variant,
 * and a glow overlay is layered on top.
 */
package dev.renradex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.renradex.RenraDex;
import dev.renradex.client.model.BlubModel;
import dev.renradex.client.model.SiftModelLayers;
import dev.renradex.client.render.state.BlubRenderState;
import dev.renradex.entity.BlubEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;

/** Blub: squishing blobs that wobble when stacked on top of each other. */
public class BlubRenderer extends MobRenderer<BlubEntity, BlubRenderState, BlubModel> {

    private static final Identifier BLUE = RenraDex.id("textures/entity/blub/blub_blue.png");
    private static final Identifier PALE = RenraDex.id("textures/entity/blub/blub_pale.png");
    private static final Identifier GLOW = RenraDex.id("textures/entity/blub/blub_glow.png");

    public BlubRenderer(EntityRendererProvider.Context context) {
        super(context, new BlubModel(context.bakeLayer(SiftModelLayers.BLUB)), 0.35F);
        this.addLayer(new SiftGlowLayer<>(this, GLOW));
    }

    @Override
    public Identifier getTextureLocation(BlubRenderState state) {
        // Variant 1 picks the pale texture; every other value, including 0, falls back to blue.
        return state.variant == 1 ? PALE : BLUE;
    }

    @Override
    public BlubRenderState createRenderState() {
        return new BlubRenderState();
    }

    @Override
    public void extractRenderState(BlubEntity entity, BlubRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.variant = entity.getVariant();
        // Blends the previous and current tick's squish so the squash animates between ticks;
        // partialTicks 0.5 with oSquish 0 and squish 1 gives 0.5.
        state.squish = Mth.lerp(partialTicks, entity.oSquish, entity.squish);
        state.inLiquid = entity.isInLiquid();
        // Counts how many Blubs this one sits on by walking its vehicle chain, capped at 4; the
        // first non-Blub vehicle or no vehicle ends the count.
        int depth = 0;
        Entity v = entity.getVehicle();
        while (v instanceof BlubEntity && depth < 4) { // wobble amplitude grows with the stack depth
            depth++;
            v = v.getVehicle();
        }
        // Amplitude is 5 + 4·depth degrees converted to radians, so depth 2 swings ±13°. Adding
        // the entity id shifts the phase so stacked blubs sway out of step. An unstacked blub gets
        // exactly 0, which scale uses to skip the rotation.
        state.wobble = depth == 0 ? 0.0F
                : Mth.sin(state.ageInTicks * 0.22F + entity.getId()) * (5.0F + 4.0F * depth) * Mth.DEG_TO_RAD;
    }

    @Override
    protected void scale(BlubRenderState state, PoseStack poseStack) {
        // The Z rotation is applied before any baby scaling, so the tilt covers the whole pose.
        if (state.wobble != 0.0F) {
            poseStack.rotate(new Quaternionf().rotationZ(state.wobble));
        }
        if (state.isBaby) {
            poseStack.scale(0.55F, 0.55F, 0.55F);
        }
    }

    @Override
    protected int getBlockLightLevel(BlubEntity entity, BlockPos blockPos) {
        // Block light never drops below 10, even in full darkness.
        return Math.max(10, super.getBlockLightLevel(entity, blockPos)); // blubs bring their own light
    }
}
