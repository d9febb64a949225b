package dev.renradex.client.model;

import dev.renradex.client.render.state.NuzzleRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Nuzzle: a woolly four-legged grazer. Its fleece is a separate shell over the body that is gone
 * once sheared; grazing lowers the head to the ground and works the muzzle.
 */
public class NuzzleModel extends EntityModel<NuzzleRenderState> {
    private final ModelPart body;
    private final ModelPart fleece;
    private final ModelPart head;
    private final FourLegs legs;

    public NuzzleModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.fleece = this.body.getChild("fleece");
        this.head = root.getChild("head");
        this.legs = FourLegs.of(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -8.0F, -7.0F, 10.0F, 8.0F, 14.0F),
                PartPose.offset(0.0F, 16.0F, 0.0F));
        // Wider and longer by one unit each side and 1.5 taller on top. It shares the body's
        // pivot, so it follows the body's pose.
        body.addOrReplaceChild("fleece",
                CubeListBuilder.create().texOffs(0, 32).addBox(-6.0F, -9.5F, -8.0F, 12.0F, 10.0F, 16.0F),
                PartPose.ZERO);
        root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(34, 0).addBox(-3.0F, -4.0F, -7.0F, 6.0F, 6.0F, 7.0F),
                PartPose.offset(0.0F, 9.0F, -7.0F));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(48, 16).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F);
        // The legs hang 8 units from y 16 and reach the ground at 24.
        FourLegs.add(root, leg, 3.0F, 16.0F, -5.0F, 5.0F);
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(NuzzleRenderState state) {
        super.setupAnim(state);
        float walk = state.walkAnimationPos * 0.6662F;
        // The legs swing up to 1.4 radians at full walk speed.
        float stride = 1.4F * state.walkAnimationSpeed;
        this.legs.walk(walk, stride);
        this.fleece.visible = !state.sheared;
        float graze = state.graze;
        // At full graze the head drops 6 units and tips down to the ground, nibbling as it goes;
        // in between it blends from the look direction.
        this.head.y += graze * 6.0F;
        // Blends from the look pitch at graze 0 to 1.1 radians, plus a 0.15 nibble, at graze 1.
        this.head.xRot = Mth.lerp(graze, state.xRot * Mth.DEG_TO_RAD,
                1.1F + Mth.sin(state.ageInTicks * 0.8F) * 0.15F);
        // Turning fades with graze and is gone at graze 1.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD * (1.0F - graze);
    }
}
