// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.EntityRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {

}
