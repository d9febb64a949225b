// Stand-in for Minecraft: net.minecraft.client.model.EntityModel, as far as the mod calls it.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public abstract class EntityModel<S extends EntityRenderState> {
    protected final ModelPart root;
    private final List<ModelPart> allParts;

    protected EntityModel(ModelPart root) {
        this.root = root;
        this.allParts = root.getAllParts();
    }

    public final ModelPart root() {
        return this.root;
    }

    public final List<ModelPart> allParts() {
        return this.allParts;
    }

    public void setupAnim(S state) {
        for (ModelPart part : this.allParts) {
            part.resetPose();
        }
    }

    public RenderType renderType(Identifier texture) {
        return RenderTypes.entityCutoutNoCull(texture);
    }
}
