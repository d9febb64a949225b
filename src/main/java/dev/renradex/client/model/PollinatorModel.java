package dev.renradex.client.model;

import dev.renradex.client.render.state.PollinatorRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Pollinator: a squat, toad-like body on four legs with pollen sacs on its back and a wide head
 * with a jaw and a tongue. Puffed, the body and sacs swell; a tongue strike opens the jaw and
 * shoots the tongue out and back over its ticks.
 */
public class PollinatorModel extends EntityModel<PollinatorRenderState> {
    /** Ticks a tongue strike lasts, counted down by the entity. */
    private static final float TONGUE_TICKS = 8.0F;

    private final ModelPart body;
    private final ModelPart sacs;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart tongue;
    private final FourLegs legs;

    public PollinatorModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.sacs = this.body.getChild("sacs");
        this.head = root.getChild("head");
        this.jaw = this.head.getChild("jaw");
        this.tongue = this.jaw.getChild("tongue");
        this.legs = FourLegs.of(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -7.0F, -5.0F, 10.0F, 7.0F, 10.0F),
                PartPose.offset(0.0F, 21.0F, 1.0F));
        body.addOrReplaceChild("sacs",
                CubeListBuilder.create().texOffs(0, 17).addBox(-4.0F, -3.0F, -3.0F, 8.0F, 3.0F, 6.0F),
                PartPose.offset(0.0F, -7.0F, 0.0F));
        PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(30, 17).addBox(-4.0F, -4.0F, -5.0F, 8.0F, 4.0F, 5.0F),
                PartPose.offset(0.0F, 18.0F, -4.0F));
        PartDefinition jaw = head.addOrReplaceChild("jaw",
                CubeListBuilder.create().texOffs(30, 26).addBox(-4.0F, 0.0F, -5.0F, 8.0F, 1.0F, 5.0F),
                PartPose.offset(0.0F, 0.0F, 0.0F));
        jaw.addOrReplaceChild("tongue",
                CubeListBuilder.create().texOffs(0, 26).addBox(-1.0F, -0.5F, -4.0F, 2.0F, 1.0F, 4.0F),
                PartPose.offset(0.0F, 0.0F, -4.0F));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(40, 0).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F);
        // Legs 3 tall hanging from y 21 touch the ground at 24.
        FourLegs.add(root, leg, 4.0F, 21.0F, -3.0F, 4.0F);
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(PollinatorRenderState state) {
        // The parent resets every part to its pose, so the puffed scales drop back as soon as
        // puffed is false.
        super.setupAnim(state);
        float walk = state.walkAnimationPos * 0.6662F;
        float stride = 1.0F * state.walkAnimationSpeed;
        this.legs.walk(walk, stride);
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        // When not puffed, only the body's yScale changes, breathing by 3 percent over about 63
        // ticks.
        if (state.puffed) {
            // Swollen up, with the sacs bulging most.
            this.body.xScale = 1.3F;
            this.body.yScale = 1.3F;
            this.body.zScale = 1.3F;
            this.sacs.xScale = 1.25F;
            // The sacs are a child of the body, so their scales multiply with its: about 1.63 wide
            // and 2.08 tall overall.
            this.sacs.yScale = 1.6F;
        } else {
            // A slow breath when not puffed.
            this.body.yScale = 1.0F + Mth.sin(state.ageInTicks * 0.1F) * 0.03F;
        }
        // Out and back over the strike: 0 as it starts, full reach half way, 0 again at the end.
        float reach = state.tongue > 0 ? Mth.sin(state.tongue / TONGUE_TICKS * Mth.PI) : 0.0F;
        // Example: tongue 6 gives sin(3π/4), about 0.71, and tongue 4 gives full reach.
        this.tongue.visible = state.tongue > 0;
        // At full reach the 4-unit tongue is scaled to 20 units, reaching out from its pivot near
        // the jaw's front.
        this.tongue.zScale = 1.0F + reach * 4.0F;
        // The jaw opens 0.3 radians as a strike starts and 0.7 at full reach, and it shuts once
        // tongue is 0.
        this.jaw.xRot = state.tongue > 0 ? 0.3F + reach * 0.4F : 0.0F;
    }
}
