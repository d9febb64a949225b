/*
 * Draws the rift entity as two camera-facing ribbons built vertex by vertex each frame.
 * extractRenderState stores the partial-tick openness and a seed derived from the entity id.
 * submit skips drawing when openness is near zero; otherwise it turns the pose toward the camera
 * and queues custom geometry that calls tear twice, with different widths, texture halves and
 * alphas. tear walks SLICES steps up the ribbon, and vertex writes each corner.
 */
package dev.renradex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.renradex.RenraDex;
import dev.renradex.client.render.state.SiftRiftRenderState;
import dev.renradex.entity.SiftRiftEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Draws a rift as tapered, wavering ribbons of light — two tears of different widths, evaluated on
 * the CPU from the render state's animation time and emitted through {@link VertexConsumer}
 * (openness and seed are extracted into the render state beforehand).
 */
public class SiftRiftRenderer extends EntityRenderer<SiftRiftEntity, SiftRiftRenderState> {

    private static final Identifier TEXTURE = RenraDex.id("textures/entity/rift.png");
    private static final RenderType RENDER_TYPE = RenderTypes.entityTranslucentEmissive(TEXTURE);
    /**
     * Number of vertical segments per ribbon; each segment emits eight vertices, so one tear
     * writes 144 and a frame writes 288.
     */
    private static final int SLICES = 18;
    /**
     * Full ribbon height in blocks at openness 1; lower openness shrinks it to as little as 35% of
     * this value.
     */
    private static final float HEIGHT = 2.6F;

    public SiftRiftRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0F;
    }

    @Override
    protected int getBlockLightLevel(SiftRiftEntity entity, BlockPos blockPos) {
        // Forces full block light regardless of the surroundings.
        return 15;
    }

    @Override
    public void submit(SiftRiftRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        float open = state.openness;
        // Below 0.01 openness nothing is drawn at all, since this return also skips the base
        // submit.
        if (open <= 0.01F) {
            return;
        }
        float time = state.ageInTicks;
        int light = state.lightCoords;
        poseStack.pushPose();
        // Turn the ribbons to face the camera around the vertical axis.
        poseStack.rotate(Axis.YP.rotationDegrees(180.0F - camera.yRot));
        submitNodeCollector.submitCustomGeometry(poseStack, RENDER_TYPE, (pose, buffer) -> {
            // Both tears read state.seed, the inner one offset by 7, so their flicker and sway
            // differ.
            tear(buffer, pose, time, open, 0.62F, 0.0F, 0.5F, 150, light, state.seed); // wide outer tear
            tear(buffer, pose, time, open, 0.22F, 0.5F, 1.0F, 235, light, state.seed + 7); // narrow inner tear
        });
        poseStack.popPose();
        // Called after popPose, so the base renderer gets the pose without the camera rotation.
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    /** One shear of the tear: a tapered wavering ribbon between the baked texture half-columns u0..u1. */
    private void tear(VertexConsumer buffer, PoseStack.Pose pose, float time, float open, float maxWidth,
                      float u0, float u1, int alpha, int light, int seed) {
        // At openness 1 the ribbon spans the full 2.6. At openness 0.5 it is 2.6·0.675 = 1.755,
        // and base centres it by leaving 0.4225 of empty space below and above.
        float height = HEIGHT * (0.35F + 0.65F * open);
        float base = (HEIGHT - height) / 2.0F;
        float prevY = base;
        float prevHalf = 0.0F;
        float prevOffset = 0.0F;
        for (int i = 1; i <= SLICES; i++) {
            float t = i / (float) SLICES;
            float y = base + t * height;
            // sin(t·π) rises from 0 to 1 at mid-height and falls back again; the 0.7 power widens
            // the shoulders so the ribbon tapers mainly near its ends.
            float envelope = (float) Math.pow(Mth.sin(t * Mth.PI), 0.7);
            // Flicker ranges from 0.5 to 1.0 over time, with each slice 1.7 radians out of phase
            // with the one below.
            float flicker = 0.75F + 0.25F * Mth.sin(time * 0.35F + i * 1.7F + seed);
            // The top slice is forced to zero width and zero offset so the ribbon closes to a
            // point. The bottom starts closed because prevHalf and prevOffset begin at 0. With
            // maxWidth 0.62 at mid-height, full flicker and full openness, the half-width is 0.31.
            float half = i == SLICES ? 0.0F : maxWidth * 0.5F * envelope * flicker * open;
            float offset = i == SLICES ? 0.0F
                    : Mth.sin(i * 2.3F + seed * 0.9F + time * 0.05F) * 0.12F * envelope;
            // Because base offsets y, a shortened ribbon samples only the middle band of the
            // texture vertically.
            float v0 = prevY / HEIGHT, v1 = y / HEIGHT; // v follows the height within the full rift
            // double-sided: each quad is emitted in both windings
            vertex(buffer, pose, prevOffset - prevHalf, prevY, u0, v0, alpha, light);
            vertex(buffer, pose, prevOffset + prevHalf, prevY, u1, v0, alpha, light);
            vertex(buffer, pose, offset + half, y, u1, v1, alpha, light);
            vertex(buffer, pose, offset - half, y, u0, v1, alpha, light);
            vertex(buffer, pose, offset - half, y, u0, v1, alpha, light);
            vertex(buffer, pose, offset + half, y, u1, v1, alpha, light);
            vertex(buffer, pose, prevOffset + prevHalf, prevY, u1, v0, alpha, light);
            vertex(buffer, pose, prevOffset - prevHalf, prevY, u0, v0, alpha, light);
            prevY = y;
            prevHalf = half;
            prevOffset = offset;
        }
    }

    /**
     * Every vertex is plain white carrying the tear's alpha, so colour comes from the texture
     * alone; the normal always points along +Z in pose space.
     */
    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float u, float v, int alpha, int light) {
        buffer.addVertex(pose, x, y, 0.0F)
                .setColor(255, 255, 255, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0.0F, 0.0F, 1.0F);
    }

    @Override
    public SiftRiftRenderState createRenderState() {
        return new SiftRiftRenderState();
    }

    @Override
    public void extractRenderState(SiftRiftEntity entity, SiftRiftRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.openness = entity.getOpenness(partialTicks);
        // For non-negative ids the modulo keeps the seed between 0 and 96, which bounds the seed
        // terms inside tear's sine phases.
        state.seed = entity.getId() % 97;
    }
}
