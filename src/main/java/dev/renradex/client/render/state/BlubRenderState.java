/*
 * Per-frame blub snapshot that adds variant, squish, a liquid flag and wobble to the living-entity
 * state.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class BlubRenderState extends LivingEntityRenderState {
    public int variant;
    public float squish;
    public boolean inLiquid;
    public float wobble;
}
