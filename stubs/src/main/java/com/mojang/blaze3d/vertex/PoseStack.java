// Stand-in for Minecraft: com.mojang.blaze3d.vertex.PoseStack, as far as the mod calls it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {
        public Pose copy() {
            return new Pose(new Matrix4f(this.pose), new Matrix3f(this.normal));
        }
    }

    public void pushPose() {
        this.poses.addLast(last().copy());
    }

    public void popPose() {
        if (this.poses.size() == 1) {
            throw new IllegalStateException("PoseStack popped below its root");
        }
        this.poses.removeLast();
    }

    public Pose last() {
        return this.poses.getLast();
    }

    public boolean isEmpty() {
        return this.poses.size() == 1;
    }

    public void translate(float x, float y, float z) {
        last().pose().translate(x, y, z);
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        Pose pose = last();
        pose.pose().scale(x, y, z);
        if (x == y && y == z) {
            // uniform scale: normals only flip with a negative factor
            if (x < 0.0F) {
                pose.normal().scale(-1.0F);
            }
            return;
        }
        pose.normal().scale(1.0F / x, 1.0F / y, 1.0F / z);
    }

    public void rotate(Quaternionf rotation) {
        Pose pose = last();
        pose.pose().rotate(rotation);
        pose.normal().rotate(rotation);
    }
}
