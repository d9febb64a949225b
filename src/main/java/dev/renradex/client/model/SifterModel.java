/*
 * Builds and poses a low four-legged digger whose head, claws, legs and body hang from the root,
 * with the spine ridge parented to the body. createBodyLayer defines the mesh, and the constructor
 * looks the parts up by the same names, so a renamed part must change in both places. Each frame
 * setupAnim walks the legs through FourLegs and aims the head from the look angles. It then picks
 * one claw pose by checking the flags in order: digging, then aggressive, otherwise walking. Rage
 * is checked separately, so it can stack on any of those poses.
 */
package dev.renradex.client.model;

import dev.renradex.client.render.state.SifterRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Sifter: a low, heavy digger on four short legs, with a blunt head, two front digging claws and a
 * ridge of spines along its back. Digging scratches the claws and lowers the head, aggression
 * raises the claws, and rage stands the spines up and shakes the body.
 */
public class SifterModel extends EntityModel<SifterRenderState> {
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart spines;
    private final ModelPart leftClaw;
    private final ModelPart rightClaw;
    private final FourLegs legs;

    public SifterModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        // Spines are looked up under body, not root, so the body's rage tremble carries them
        // along.
        this.spines = this.body.getChild("spines");
        this.leftClaw = root.getChild("left_claw");
        this.rightClaw = root.getChild("right_claw");
        this.legs = FourLegs.of(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body box spans y 10 to 20 around its offset of 15, so the head's pivot at y 15, z -7
        // sits at the middle of the body's front face.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F, -5.0F, -7.0F, 12.0F, 10.0F, 14.0F),
                PartPose.offset(0.0F, 15.0F, 0.0F));
        // The pivot is the body's top face, and the box spans y -3 to 0 above it, so scaling y
        // about this pivot only grows the ridge upward.
        body.addOrReplaceChild("spines",
                CubeListBuilder.create().texOffs(0, 24).addBox(-1.0F, -3.0F, -5.0F, 2.0F, 3.0F, 10.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));
        root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 37).addBox(-4.0F, -3.0F, -6.0F, 8.0F, 6.0F, 6.0F),
                PartPose.offset(0.0F, 15.0F, -7.0F));
        root.addOrReplaceChild("left_claw",
                CubeListBuilder.create().texOffs(24, 24).addBox(-1.5F, 0.0F, -5.0F, 3.0F, 3.0F, 6.0F),
                PartPose.offset(5.0F, 17.0F, -6.0F));
        root.addOrReplaceChild("right_claw",
                CubeListBuilder.create().texOffs(24, 24).mirror().addBox(-1.5F, 0.0F, -5.0F, 3.0F, 3.0F, 6.0F),
                PartPose.offset(-5.0F, 17.0F, -6.0F));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(44, 24).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 4.0F, 3.0F);
        FourLegs.add(root, leg, 4.0F, 20.0F, -4.0F, 5.0F);
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(SifterRenderState state) {
        // The base call resets each part to its baked pose every frame. That is why the head pitch
        // can be added to below, and why the spine scale and tremble return to normal once rage
        // ends.
        super.setupAnim(state);
        float age = state.ageInTicks;
        float walk = state.walkAnimationPos * 0.6662F;
        float stride = 1.2F * state.walkAnimationSpeed;
        this.legs.walk(walk, stride);
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        if (state.digging) {
            // Claws rake the ground in turn, head down over the hole.
            this.leftClaw.xRot = 0.4F + Mth.sin(age * 1.5F) * 0.8F;
            this.rightClaw.xRot = 0.4F - Mth.sin(age * 1.5F) * 0.8F;
            this.head.xRot += 0.5F;
        } else if (state.aggressive) {
            // Claws held up and forward, ready to strike.
            this.leftClaw.xRot = -0.9F + Mth.sin(age * 0.5F) * 0.1F;
            this.rightClaw.xRot = -0.9F - Mth.sin(age * 0.5F) * 0.1F;
        } else {
            // Claws swing opposite each other at half the leg stride. At walk speed 1, stride is
            // 1.2, so each claw sways up to 0.6 radians.
            this.leftClaw.xRot = Mth.cos(walk + Mth.PI) * stride * 0.5F;
            this.rightClaw.xRot = Mth.cos(walk) * stride * 0.5F;
        }
        if (state.enraged) {
            // Spines stand up tall and the body trembles.
            this.spines.yScale = 1.8F;
            this.body.zRot = Mth.sin(age * 2.0F) * 0.05F;
        }
    }
}
