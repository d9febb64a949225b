package dev.renradex.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The four legs of the Sift's four-legged mobs: built alike and swung in a trot.
 */
record FourLegs(ModelPart leftFront, ModelPart rightFront, ModelPart leftHind, ModelPart rightHind) {
    /**
     * These names must match the ones add gives the legs.
     */
    static FourLegs of(ModelPart root) {
        return new FourLegs(root.getChild("left_front_leg"), root.getChild("right_front_leg"),
                root.getChild("left_hind_leg"), root.getChild("right_hind_leg"));
    }

    /** Adds the same leg box at x and -x, at the front and the hind z. */
    static void add(PartDefinition root, CubeListBuilder leg, float x, float y, float frontZ, float hindZ) {
        // One CubeListBuilder is shared by all four, so the legs are identical boxes.
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(x, y, frontZ));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-x, y, frontZ));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(x, y, hindZ));
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-x, y, hindZ));
    }

    /** Diagonal pairs swing together. */
    void walk(float walk, float stride) {
        // stride is the swing's amplitude in radians, and walk is the phase.
        this.leftFront.xRot = Mth.cos(walk) * stride;
        this.rightHind.xRot = Mth.cos(walk) * stride;
        // This pair runs half a cycle behind: when one pair is at +stride, the other is at
        // -stride.
        this.rightFront.xRot = Mth.cos(walk + Mth.PI) * stride;
        this.leftHind.xRot = Mth.cos(walk + Mth.PI) * stride;
    }

    void setVisible(boolean visible) {
        this.leftFront.visible = visible;
        this.rightFront.visible = visible;
        this.leftHind.visible = visible;
        this.rightHind.visible = visible;
    }
}
