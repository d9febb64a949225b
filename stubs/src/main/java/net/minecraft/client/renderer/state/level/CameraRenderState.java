// Stand-in for Minecraft: net.minecraft.client.renderer.state.level.CameraRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

/** Where the camera looks: its yaw in degrees and the matching orientation. */
public class CameraRenderState {
    public float yRot;
    public Quaternionf orientation = new Quaternionf();
}
