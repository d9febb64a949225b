// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.CubeListBuilder, as far as the mod calls it.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    public record Box(int texU, int texV, float x, float y, float z, float w, float h, float d, boolean mirror) {}

    private final List<Box> boxes = new ArrayList<>();
    private int texU;
    private int texV;
    private boolean mirror;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.texU = u;
        this.texV = v;
        return this;
    }

    public CubeListBuilder mirror() {
        this.mirror = true;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) {
        this.boxes.add(new Box(this.texU, this.texV, x, y, z, w, h, d, this.mirror));
        return this;
    }

    public List<Box> getBoxes() {
        return List.copyOf(this.boxes);
    }
}
