package dev.renradex.client.model;

import dev.renradex.client.render.state.WobbleRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Wobble: a small jelly drop with two eyes and two stubby feet. It squashes and stretches as it hops;
 * hiding, it flattens into a low mound with its eyes and feet drawn in.
 */
public class WobbleModel extends EntityModel<WobbleRenderState> {
    private final ModelPart body;
    private final ModelPart leftEye;
    private final ModelPart rightEye;
    private final ModelPart leftFoot;
    private final ModelPart rightFoot;

    public WobbleModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.leftEye = this.body.getChild("left_eye");
        this.rightEye = this.body.getChild("right_eye");
        this.leftFoot = root.getChild("left_foot");
        this.rightFoot = root.getChild("right_foot");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body sits wholly above its pivot at y 23, on top of the feet. Every scale below
        // therefore grows or shrinks it from the ground up.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, -6.0F, -3.5F, 7.0F, 6.0F, 7.0F),
                PartPose.offset(0.0F, 23.0F, 0.0F));
        // The eyes are children of the body, so they scale and turn with it.
        body.addOrReplaceChild("left_eye",
                CubeListBuilder.create().texOffs(0, 13).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 2.0F, 1.0F),
                PartPose.offset(1.5F, -4.0F, -3.5F));
        body.addOrReplaceChild("right_eye",
                CubeListBuilder.create().texOffs(0, 13).mirror().addBox(-0.5F, -1.0F, -1.0F, 1.0F, 2.0F, 1.0F),
                PartPose.offset(-1.5F, -4.0F, -3.5F));
        root.addOrReplaceChild("left_foot",
                CubeListBuilder.create().texOffs(4, 13).addBox(-1.0F, 0.0F, -1.5F, 2.0F, 1.0F, 3.0F),
                PartPose.offset(1.5F, 23.0F, 0.0F));
        root.addOrReplaceChild("right_foot",
                CubeListBuilder.create().texOffs(4, 13).mirror().addBox(-1.0F, 0.0F, -1.5F, 2.0F, 1.0F, 3.0F),
                PartPose.offset(-1.5F, 23.0F, 0.0F));
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void setupAnim(WobbleRenderState state) {
        super.setupAnim(state);
        // Eyes and feet are drawn in while hiding and shown otherwise.
        this.leftEye.visible = !state.hiding;
        this.rightEye.visible = !state.hiding;
        this.leftFoot.visible = !state.hiding;
        this.rightFoot.visible = !state.hiding;
        if (state.hiding) {
            // Pulled down into a wide, flat mound on the ground: no eyes, no feet, no hop.
            this.body.y += 1.0F;
            this.body.yScale = 0.55F;
            this.body.xScale = 1.2F;
            this.body.zScale = 1.2F;
            // Returns before the hop, look and blink code.
            return;
        }
        // Negative squish (landing) squashes, positive (leaving the ground) stretches.
        float squish = state.squish;
        // For example, squish -1 gives yScale 0.5 and xScale 1.35, while squish 1 gives 1.5 and
        // 0.65.
        this.body.yScale = 1.0F + squish * 0.5F;
        this.body.xScale = 1.0F - squish * 0.35F;
        // Depth follows width so the footprint stays square.
        this.body.zScale = this.body.xScale;
        // Feet kick back while it is in the air after a hop.
        float kick = Math.max(0.0F, squish) * 0.8F;
        this.leftFoot.xRot = kick + Mth.cos(state.walkAnimationPos * 0.6662F) * 0.5F * state.walkAnimationSpeed;
        this.rightFoot.xRot = kick - Mth.cos(state.walkAnimationPos * 0.6662F) * 0.5F * state.walkAnimationSpeed;
        // With no head, the whole body turns by half the look yaw and 0.3 of the look pitch.
        this.body.yRot = state.yRot * Mth.DEG_TO_RAD * 0.5F;
        this.body.xRot = state.xRot * Mth.DEG_TO_RAD * 0.3F;
        // A lazy blink-like droop of the eyes.
        this.leftEye.yScale = 1.0F - Math.max(0.0F, Mth.sin(state.ageInTicks * 0.05F) - 0.95F) * 15.0F;
        // Copied so both eyes droop together.
        this.rightEye.yScale = this.leftEye.yScale;
    }
}
