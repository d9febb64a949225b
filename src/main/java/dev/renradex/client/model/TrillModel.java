/*
 * Builds and poses a small flier whose head, wings and tail all hang from the body, so bobbing or
 * tilting the body carries them along. It reads only the vanilla living render state and needs no
 * custom state class. setupAnim has no branches: the wings, bob and tail run on age every frame,
 * and walk speed only widens the beat and pitches the body forward.
 */
package dev.renradex.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

/**
 * Trill: a small flier with a round body, a head, two wings and a tail. It always flaps, bobs in the
 * air and beats harder while it moves.
 */
public class TrillModel extends EntityModel<LivingEntityRenderState> {
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftWing;
    private final ModelPart rightWing;
    private final ModelPart tail;

    public TrillModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = this.body.getChild("head");
        this.leftWing = this.body.getChild("left_wing");
        this.rightWing = this.body.getChild("right_wing");
        this.tail = this.body.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body box spans y 17 to 20, leaving it four units above the ground line at 24, so it
        // hovers.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -3.0F, -3.0F, 4.0F, 3.0F, 6.0F),
                PartPose.offset(0.0F, 20.0F, 0.0F));
        body.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 9).addBox(-1.5F, -3.0F, -3.0F, 3.0F, 3.0F, 3.0F),
                PartPose.offset(0.0F, -1.0F, -3.0F));
        body.addOrReplaceChild("left_wing",
                CubeListBuilder.create().texOffs(12, 9).addBox(0.0F, 0.0F, -2.0F, 6.0F, 1.0F, 4.0F),
                PartPose.offset(2.0F, -3.0F, 0.0F));
        body.addOrReplaceChild("right_wing",
                CubeListBuilder.create().texOffs(12, 9).mirror().addBox(-6.0F, 0.0F, -2.0F, 6.0F, 1.0F, 4.0F),
                PartPose.offset(-2.0F, -3.0F, 0.0F));
        body.addOrReplaceChild("tail",
                CubeListBuilder.create().texOffs(0, 15).addBox(-1.5F, 0.0F, 0.0F, 3.0F, 1.0F, 3.0F),
                PartPose.offset(0.0F, -2.0F, 3.0F));
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // The base call restores the baked pose each frame, which stops the bob added below from
        // accumulating.
        super.setupAnim(state);
        float age = state.ageInTicks;
        // Flapping never stops; moving adds to the beat's reach.
        float beat = Mth.sin(age * 1.3F) * (0.6F + 0.3F * state.walkAnimationSpeed) + 0.2F;
        // The wings are mirrored, so opposite signs make them flap together.
        this.leftWing.zRot = -beat;
        this.rightWing.zRot = beat;
        // A slow bob of up to 0.8 units either way, far slower than the wing beat.
        this.body.y += Mth.sin(age * 0.2F) * 0.8F;
        this.body.xRot = 0.2F * state.walkAnimationSpeed;
        this.tail.xRot = -0.2F + Mth.cos(age * 0.3F) * 0.15F;
        // The head sits on the body, so its look angles add to the body's forward pitch.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
    }
}
