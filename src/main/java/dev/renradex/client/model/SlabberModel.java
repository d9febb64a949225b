package dev.renradex.client.model;

import dev.renradex.client.render.state.SlabberRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Slabber: a wide, flat, armoured animal under a slab of shell, on four short legs, with a low head
 * and a stub tail. Napping it settles onto the ground with its legs tucked and its head laid down;
 * grazing lowers the head to the ground.
 */
public class SlabberModel extends EntityModel<SlabberRenderState> {
    private final ModelPart shell;
    private final ModelPart head;
    private final ModelPart tail;
    private final FourLegs legs;

    public SlabberModel(ModelPart root) {
        super(root);
        this.shell = root.getChild("shell");
        this.head = root.getChild("head");
        this.tail = this.shell.getChild("tail");
        this.legs = FourLegs.of(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The shell box runs from y 15 to 21 above its pivot at 21, so any yScale grows it upward
        // from its bottom.
        PartDefinition shell = root.addOrReplaceChild("shell",
                CubeListBuilder.create().texOffs(0, 0).addBox(-8.0F, -6.0F, -9.0F, 16.0F, 6.0F, 18.0F),
                PartPose.offset(0.0F, 21.0F, 0.0F));
        // The tail sits at the shell's back edge, z 9.
        shell.addOrReplaceChild("tail",
                CubeListBuilder.create().texOffs(0, 24).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 4.0F),
                PartPose.offset(0.0F, -2.0F, 9.0F));
        root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(14, 24).addBox(-3.0F, -2.0F, -5.0F, 6.0F, 4.0F, 5.0F),
                PartPose.offset(0.0F, 18.0F, -9.0F));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(36, 24).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F);
        FourLegs.add(root, leg, 5.5F, 21.0F, -6.0F, 6.0F);
        // 128 wide because the shell's texture box alone needs 2 × (18 + 16) = 68 pixels across.
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(SlabberRenderState state) {
        super.setupAnim(state);
        // Legs are drawn in under the shell for a nap and out again otherwise.
        this.legs.setVisible(!state.napping);
        if (state.napping) {
            // Shell down on the ground, legs drawn in under it, head resting and breathing slowly.
            this.shell.y += 3.0F;
            // The head box moves from y 16 to 20 down to 20 to 24, so it rests on the ground too.
            this.head.y += 4.0F;
            this.head.xRot = 0.2F;
            // A 3% swell and shrink, about 78 ticks per breath.
            this.shell.yScale = 1.0F + Mth.sin(state.ageInTicks * 0.08F) * 0.03F;
            this.tail.xRot = 0.3F;
            // Returns before the walk and graze code, so a napping Slabber neither walks nor
            // grazes whatever the state holds.
            return;
        }
        float walk = state.walkAnimationPos * 0.6662F;
        float stride = 0.8F * state.walkAnimationSpeed;
        this.legs.walk(walk, stride);
        // The tail wag scales with walkAnimationSpeed and stops when it is 0.
        this.tail.yRot = Mth.cos(walk) * 0.3F * state.walkAnimationSpeed;
        float graze = state.graze;
        // At full graze the head drops 3 units.
        this.head.y += graze * 3.0F;
        // Blends from the look pitch at graze 0 to a nodding bite of 0.78 to 1.02 radians at graze
        // 1.
        this.head.xRot = Mth.lerp(graze, state.xRot * Mth.DEG_TO_RAD,
                0.9F + Mth.sin(state.ageInTicks * 0.8F) * 0.12F);
        // Look yaw fades out as grazing rises, leaving the head straight ahead at graze 1.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD * (1.0F - graze);
    }
}
