/*
 * Builds and poses a small two-legged plant with a head and leaves on its stalk, plus a flat root
 * mat that is drawn only while rooted. The legs and root mat hang from the root, not the stalk, so
 * sinking the stalk leaves them in place. setupAnim takes one of two exclusive paths. The first is
 * a fixed rooted pose that returns early. The second is a walking waddle with fluttering leaves
 * and a head that follows the look angles.
 */
package dev.renradex.client.model;

import dev.renradex.client.render.state.SproutRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Sprout: a little stalk with a bulb head, two leaves and two stubby legs. Walking it toddles with
 * fluttering leaves; rooted it sinks, spreads its legs into a mat of roots and holds still.
 */
public class SproutModel extends EntityModel<SproutRenderState> {
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftLeaf;
    private final ModelPart rightLeaf;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    private final ModelPart roots;

    public SproutModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = this.body.getChild("head");
        this.leftLeaf = this.head.getChild("left_leaf");
        this.rightLeaf = this.head.getChild("right_leaf");
        this.leftLeg = root.getChild("left_leg");
        this.rightLeg = root.getChild("right_leg");
        this.roots = root.getChild("roots");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -7.0F, -2.0F, 4.0F, 7.0F, 4.0F),
                PartPose.offset(0.0F, 20.0F, 0.0F));
        PartDefinition head = body.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(16, 0).addBox(-3.0F, -5.0F, -3.0F, 6.0F, 5.0F, 6.0F),
                PartPose.offset(0.0F, -7.0F, 0.0F));
        // The leaves start tilted -0.5 and 0.5 radians about z. This baked tilt is the base that
        // the walking flutter adds to.
        head.addOrReplaceChild("left_leaf",
                CubeListBuilder.create().texOffs(0, 12).addBox(0.0F, -1.0F, -1.5F, 5.0F, 1.0F, 3.0F),
                PartPose.offsetAndRotation(1.0F, -5.0F, 0.0F, 0.0F, 0.0F, -0.5F));
        head.addOrReplaceChild("right_leaf",
                CubeListBuilder.create().texOffs(0, 12).mirror().addBox(-5.0F, -1.0F, -1.5F, 5.0F, 1.0F, 3.0F),
                PartPose.offsetAndRotation(-1.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0.5F));
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(0, 16).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
                PartPose.offset(1.2F, 20.0F, 0.0F));
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(0, 16).mirror().addBox(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
                PartPose.offset(-1.2F, 20.0F, 0.0F));
        // A thin 8 by 8 plate spanning y 23 to 24, so it lies flat on the ground around the feet.
        root.addOrReplaceChild("roots",
                CubeListBuilder.create().texOffs(16, 12).addBox(-4.0F, -1.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(SproutRenderState state) {
        // The base call restores the baked pose each frame, so the body sink and leg splay from a
        // rooted frame do not linger after rooting ends.
        super.setupAnim(state);
        this.roots.visible = state.rooted;
        if (state.rooted) {
            // Sunk into the ground: legs splayed out flat as roots, leaves spread wide and still.
            this.body.y += 1.5F;
            // The legs keep their ground-level pivots and rotate about z to lie nearly flat
            // outward, mirrored left and right.
            this.leftLeg.zRot = -1.2F;
            this.rightLeg.zRot = 1.2F;
            // These replace the baked -0.5 and 0.5 tilts instead of adding to them, so the leaves
            // rise closer to level.
            this.leftLeaf.zRot = -0.15F;
            this.rightLeaf.zRot = 0.15F;
            // Returning here skips the walk and look code, so the head holds its baked pose while
            // rooted.
            return;
        }
        float walk = state.walkAnimationPos * 0.6662F;
        float stride = 1.4F * state.walkAnimationSpeed;
        this.leftLeg.xRot = Mth.cos(walk) * stride;
        this.rightLeg.xRot = Mth.cos(walk + Mth.PI) * stride;
        // The stalk rocks sideways in step with the left leg, up to 0.1 radians at walk speed 1.
        this.body.zRot = Mth.cos(walk) * 0.1F * state.walkAnimationSpeed;
        float flutter = Mth.sin(state.ageInTicks * 0.25F) * 0.15F;
        // Opposite signs on the mirrored leaves keep them moving as a symmetric pair. The left
        // leaf swings between -0.65 and -0.35 radians.
        this.leftLeaf.zRot += flutter;
        this.rightLeaf.zRot -= flutter;
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
    }
}
