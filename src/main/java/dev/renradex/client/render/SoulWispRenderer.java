/*
 * Draws the soul wisp as one camera-facing quad. extractRenderState copies the entity's
 * interpolated visibility into the state, and submit then works out frame, bob, size and alpha
 * from that state alone before handing four vertices to the collector.
 */
package dev.renradex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.renradex.RenraDex;
import dev.renradex.client.render.state.SoulWispRenderState;
import dev.renradex.entity.SoulWispEntity;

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
 * A soft fading, camera-facing quad with a four-frame animation, drawn when visible and not at
 * all when fully faded.
 */
public class SoulWispRenderer extends EntityRenderer<SoulWispEntity, SoulWispRenderState> {
    private static final Identifier TEXTURE = RenraDex.id("textures/entity/soul_wisp.png");
    private static final RenderType RENDER_TYPE = RenderTypes.entityTranslucentEmissive(TEXTURE);
    /**
     * Frames sit side by side across the texture, and each takes a quarter of its width in U.
     */
    private static final int FRAMES = 4;

    public SoulWispRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0F;
    }

    @Override
    protected int getBlockLightLevel(SoulWispEntity entity, BlockPos blockPos) {
        return 15; // fullbright
    }

    @Override
    public void submit(SoulWispRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // At 0.01 the alpha would come out as only 2 of 255 (0.01 × 230 = 2.3, truncated).
        if (state.visibility <= 0.01F) {
            return; // faded all the way: nothing to draw
        }
        // Each frame holds for 3 ticks, so the cycle repeats every 12. At ageInTicks 10.5, 10.5 /
        // 3 = 3.5 truncates to frame 3, which spans U 0.75 to 1.0.
        int frame = (int) (state.ageInTicks / 3.0F) % FRAMES;
        float u0 = frame / (float) FRAMES;
        float u1 = (frame + 1) / (float) FRAMES;
        float bob = Mth.sin(state.ageInTicks * 0.15F) * 0.05F;
        float size = 0.55F + Mth.sin(state.ageInTicks * 0.3F) * 0.04F;
        // Clamping keeps alpha in 0..230, so a visibility of 0.5 gives 115.
        int alpha = (int) (Mth.clamp(state.visibility, 0.0F, 1.0F) * 230.0F);

        poseStack.pushPose();
        // The lift and bob are applied before the camera rotation, so they move along world up
        // rather than along the quad's own axis.
        poseStack.translate(0.0F, 0.2F + bob, 0.0F);
        poseStack.rotate(camera.orientation);
        poseStack.scale(size, size, size);
        int light = state.lightCoords;
        submitNodeCollector.submitCustomGeometry(poseStack, RENDER_TYPE, (pose, buffer) -> {
            // Corners run bottom-left, bottom-right, top-right, top-left, with v = 1 on the bottom
            // edge so the frame is not drawn upside down.
            vertex(buffer, pose, -0.5F, -0.5F, u0, 1.0F, alpha, light);
            vertex(buffer, pose, 0.5F, -0.5F, u1, 1.0F, alpha, light);
            vertex(buffer, pose, 0.5F, 0.5F, u1, 0.0F, alpha, light);
            vertex(buffer, pose, -0.5F, 0.5F, u0, 0.0F, alpha, light);
        });
        poseStack.popPose();
        // This runs after popPose, so the base class works with the entity's pose and none of the
        // wisp's lift, rotation or scale.
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float u, float v, int alpha, int light) {
        buffer.addVertex(pose, x, y, 0.0F)
                .setColor(255, 255, 255, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    @Override
    public SoulWispRenderState createRenderState() {
        return new SoulWispRenderState();
    }

    @Override
    public void extractRenderState(SoulWispEntity entity, SoulWispRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.visibility = entity.getVisibility(partialTicks);
    }
}
