// Stand-in for Minecraft: net.minecraft.client.renderer.SubmitNodeCollector, as far as the mod calls it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * Records each submission with its vertices at once, by running the model or renderer straight
 * into a Buffer, where Minecraft's collector queues work to be drawn later.
 */
public class SubmitNodeCollector {
    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public record Submission(String kind, @Nullable RenderType renderType, @Nullable Object subject,
                             @Nullable EntityRenderState state, int light, int overlay, Matrix4f pose,
                             List<Vertex> vertices) {}

    public static final class Vertex {
        public float x;
        public float y;
        public float z;
        public int r;
        public int g;
        public int b;
        public int a;
        public float u;
        public float v;
        public int overlay;
        public int light;
        public float nx;
        public float ny;
        public float nz;
    }

    public static final class Buffer implements VertexConsumer {
        public final List<Vertex> vertices = new ArrayList<>();

        private Vertex last() {
            if (this.vertices.isEmpty()) {
                throw new IllegalStateException("No vertex started");
            }
            return this.vertices.getLast();
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            Vertex vertex = new Vertex();
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            this.vertices.add(vertex);
            return this;
        }

        @Override
        public VertexConsumer setColor(int r, int g, int b, int a) {
            Vertex vertex = last();
            vertex.r = r;
            vertex.g = g;
            vertex.b = b;
            vertex.a = a;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            last().overlay = overlay;
            return this;
        }

        @Override
        public VertexConsumer setLight(int light) {
            last().light = light;
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            Vertex vertex = last();
            vertex.nx = x;
            vertex.ny = y;
            vertex.nz = z;
            return this;
        }
    }

    public final List<Submission> submissions = new ArrayList<>();

    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack,
                                                          RenderType renderType, int light, int overlay) {
        Buffer buffer = new Buffer();
        model.root().render(poseStack, buffer, light, overlay);
        this.submissions.add(new Submission("model", renderType, model, state, light, overlay,
                new Matrix4f(poseStack.last().pose()), List.copyOf(buffer.vertices)));
    }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        Buffer buffer = new Buffer();
        PoseStack.Pose pose = poseStack.last().copy();
        renderer.render(pose, buffer);
        this.submissions.add(new Submission("custom", renderType, null, null, 0, 0, new Matrix4f(pose.pose()),
                List.copyOf(buffer.vertices)));
    }

    public void submitItem(PoseStack poseStack, ItemStack item, int light) {
        // Items are kept as a copy with no vertices; no item model is drawn, unlike Minecraft.
        this.submissions.add(new Submission("item", null, item.copy(), null, light, 0,
                new Matrix4f(poseStack.last().pose()), List.of()));
    }
}
