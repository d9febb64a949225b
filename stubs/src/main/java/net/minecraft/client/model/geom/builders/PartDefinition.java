// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.PartDefinition, as far as the mod calls it.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<CubeListBuilder.Box> boxes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeListBuilder.Box> boxes, PartPose pose) {
        this.boxes = boxes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.getBoxes(), pose);
        this.children.put(name, child);
        return child;
    }

    public PartDefinition getChild(String name) {
        return this.children.get(name);
    }

    public ModelPart bake(int texWidth, int texHeight) {
        List<ModelPart.Cube> cubes = new ArrayList<>();
        for (CubeListBuilder.Box b : this.boxes) {
            cubes.add(new ModelPart.Cube(b.texU(), b.texV(), b.x(), b.y(), b.z(), b.w(), b.h(), b.d(), b.mirror(),
                    texWidth, texHeight));
        }
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        this.children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(cubes, baked);
        part.setInitialPose(this.pose);
        part.loadPose(this.pose);
        return part;
    }
}
