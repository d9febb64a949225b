// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.LivingEntityRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float yRot;
    public float xRot;
    public boolean isBaby;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
}
