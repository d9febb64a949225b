/*
 * Holds the colour index, hiding flag and interpolated squish that WobbleRenderer copies in.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class WobbleRenderState extends LivingEntityRenderState {
    public int colour;
    public boolean hiding;
    public float squish;
}
