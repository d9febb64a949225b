package dev.renradex.client.model;

import dev.renradex.client.render.state.BlubRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Blub: a gel blob with two eye stalks. The body squashes on landing and stretches on take-off,
 * bobs while floating, and the stalks sway against the stack wobble.
 */
public class BlubModel extends EntityModel<BlubRenderState> {
    private final ModelPart body;
    private final ModelPart leftEye;
    private final ModelPart rightEye;
    private final ModelPart crest;

    public BlubModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.leftEye = this.body.getChild("left_eye");
        this.rightEye = this.body.getChild("right_eye");
        this.crest = this.body.getChild("crest");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body's pivot sits on the ground, so squash and stretch keep the blob standing on it.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -8.0F, -5.0F, 10.0F, 8.0F, 10.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        // Stalk pivots sit on the body's top face, 2.5 either side and 3 forward, so the stalks
        // turn at their base.
        body.addOrReplaceChild("left_eye",
                CubeListBuilder.create().texOffs(0, 18).addBox(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                PartPose.offset(2.5F, -8.0F, -3.0F));
        body.addOrReplaceChild("right_eye",
                CubeListBuilder.create().texOffs(0, 18).mirror().addBox(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                PartPose.offset(-2.5F, -8.0F, -3.0F));
        body.addOrReplaceChild("crest",
                CubeListBuilder.create().texOffs(8, 18).addBox(-1.0F, -3.0F, -2.0F, 2.0F, 3.0F, 4.0F),
                PartPose.offset(0.0F, -8.0F, 1.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(BlubRenderState state) {
        // The parent resets every part to its pose first, so the scales and offsets below start
        // fresh each frame.
        super.setupAnim(state);
        // Negative squish (landing) flattens and widens the blob, positive (take-off) makes it tall
        // and thin; at -0.5 the body is 0.7 high and 1.25 wide.
        float squish = state.squish;
        this.body.yScale = 1.0F + squish * 0.6F;
        this.body.xScale = 1.0F - squish * 0.5F;
        // Depth follows width, so the footprint stays square.
        this.body.zScale = this.body.xScale;
        // The floating bob moves 0.6 units up and down, one cycle about every 42 ticks.
        if (state.inLiquid) {
            // Floating: a slow bob, with the stalks leaning back out of the liquid.
            this.body.y += Mth.sin(state.ageInTicks * 0.15F) * 0.6F;
            this.leftEye.xRot = -0.3F;
            this.rightEye.xRot = -0.3F;
        } else {
            // On land the stalks nod with the walk, up to 0.4 radians at full walk speed.
            float hop = Mth.cos(state.walkAnimationPos * 0.6662F) * 0.4F * state.walkAnimationSpeed;
            this.leftEye.xRot = hop;
            this.rightEye.xRot = hop;
        }
        // The stalks look where the blub looks and sway against the tower's wobble.
        float look = state.yRot * Mth.DEG_TO_RAD;
        // yRot is in degrees, while part rotations take radians.
        this.leftEye.yRot = look;
        this.rightEye.yRot = look;
        // Against the wobble: the stalks tilt 1.5 times it the other way, and the crest twice.
        this.leftEye.zRot = -state.wobble * 1.5F;
        this.rightEye.zRot = -state.wobble * 1.5F;
        this.crest.zRot = -state.wobble * 2.0F;
        // Only the pale variant (1) carries the crest.
        this.crest.visible = state.variant == 1;
    }
}
