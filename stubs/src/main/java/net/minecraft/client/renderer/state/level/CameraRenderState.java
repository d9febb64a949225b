// Stand-in for Minecraft: net.minecraft.client.renderer.state.level.CameraRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

public class CameraRenderState {
    public float yRot;
    public Quaternionf orientation = new Quaternionf();
}
