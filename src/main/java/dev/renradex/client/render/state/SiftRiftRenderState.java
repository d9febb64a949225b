/*
 * Plain entity render state plus an openness amount and an integer seed.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class SiftRiftRenderState extends EntityRenderState {
    public float openness;
    public int seed;
}
