// Stand-in for Minecraft: net.minecraft.client.renderer.state.level.CameraRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {

}
