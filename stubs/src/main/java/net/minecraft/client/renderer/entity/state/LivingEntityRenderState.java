// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.LivingEntityRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    /** Body yaw in degrees. */
    public float bodyRot;
    /** Head yaw relative to the body, in degrees. */
    public float yRot;
    /** Head pitch in degrees. */
    public float xRot;
    public boolean isBaby;
    /** Walk cycle phase and how strongly it shows (0 standing, 1 full stride). */
    public float walkAnimationPos;
    public float walkAnimationSpeed;
}
