/*
 * Builds and poses a tall two-legged figure whose parts form a chain: legs and body under the
 * root, arms and neck under the body, head under the neck and jaw under the head. Because of that
 * chain, swaying the neck also swings the head and jaw. setupAnim always walks the legs and aims
 * the head from the look angles. It then either lays the singing pose on top or swings the arms
 * with the stride.
 */
package dev.renradex.client.model;

import dev.renradex.client.render.state.SingerRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Singer: a tall, thin wanderer on two long legs, with long arms, a long neck and a jawed head.
 * While singing it lifts its head, sways its neck, opens and closes its jaw and spreads its arms.
 */
public class SingerModel extends EntityModel<SingerRenderState> {
    private final ModelPart body;
    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    public SingerModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.neck = this.body.getChild("neck");
        this.head = this.neck.getChild("head");
        this.jaw = this.head.getChild("jaw");
        this.leftArm = this.body.getChild("left_arm");
        this.rightArm = this.body.getChild("right_arm");
        this.leftLeg = root.getChild("left_leg");
        this.rightLeg = root.getChild("right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Legs reach from the hips at y 10 to the ground at y 24.
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(0, 32).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 14.0F, 3.0F),
                PartPose.offset(2.0F, 10.0F, 0.0F));
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(0, 32).mirror().addBox(-1.5F, 0.0F, -1.5F, 3.0F, 14.0F, 3.0F),
                PartPose.offset(-2.0F, 10.0F, 0.0F));
        // The body box runs from y -2 to 10, so the neck's pivot at -12 is the body's top face,
        // and the arms hang from one unit below it.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -12.0F, -3.0F, 8.0F, 12.0F, 6.0F),
                PartPose.offset(0.0F, 10.0F, 0.0F));
        body.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(28, 0).addBox(0.0F, 0.0F, -1.0F, 2.0F, 16.0F, 2.0F),
                PartPose.offset(4.0F, -11.0F, 0.0F));
        body.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(28, 0).mirror().addBox(-2.0F, 0.0F, -1.0F, 2.0F, 16.0F, 2.0F),
                PartPose.offset(-4.0F, -11.0F, 0.0F));
        PartDefinition neck = body.addOrReplaceChild("neck",
                CubeListBuilder.create().texOffs(36, 0).addBox(-1.5F, -8.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                PartPose.offset(0.0F, -12.0F, -0.5F));
        PartDefinition head = neck.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 18).addBox(-3.0F, -5.0F, -4.5F, 6.0F, 5.0F, 6.0F),
                PartPose.offset(0.0F, -8.0F, 0.0F));
        // The jaw pivots one unit above the head's bottom face, and its 2-tall box reaches one
        // unit below it, so rotating it swings the jaw down from the head.
        head.addOrReplaceChild("jaw",
                CubeListBuilder.create().texOffs(24, 18).addBox(-2.5F, 0.0F, -4.5F, 5.0F, 2.0F, 5.0F),
                PartPose.offset(0.0F, -1.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(SingerRenderState state) {
        // The base call restores the baked pose each frame. The head-tilt offset below relies on
        // that, and so do the arm pitches, which are left unset while singing.
        super.setupAnim(state);
        float walk = state.walkAnimationPos * 0.6662F;
        float stride = 1.0F * state.walkAnimationSpeed;
        this.leftLeg.xRot = Mth.cos(walk) * stride;
        // The legs swing in opposite phase with an amplitude equal to the walk speed, for example
        // up to 1 radian at speed 1.
        this.rightLeg.xRot = Mth.cos(walk + Mth.PI) * stride;
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        if (state.singing) {
            float age = state.ageInTicks;
            // Head thrown back, neck swaying with the song, jaw working open and shut.
            this.head.xRot -= 0.5F;
            this.neck.zRot = Mth.sin(age * 0.3F) * 0.15F;
            // The jaw never closes fully: 0.35 ± 0.2 keeps it between 0.15 and 0.55 radians.
            this.jaw.xRot = 0.35F + Mth.sin(age * 0.6F) * 0.2F;
            // Each arm tilts sideways by 0.4 to 0.6 radians, with mirrored signs, and both pulse
            // at the same slow rate.
            this.leftArm.zRot = -0.5F - Mth.sin(age * 0.2F) * 0.1F;
            this.rightArm.zRot = 0.5F + Mth.sin(age * 0.2F) * 0.1F;
        } else {
            // Each arm swings opposite the leg on its own side, at 0.6 of the leg amplitude.
            this.leftArm.xRot = Mth.cos(walk + Mth.PI) * stride * 0.6F;
            this.rightArm.xRot = Mth.cos(walk) * stride * 0.6F;
        }
    }
}
