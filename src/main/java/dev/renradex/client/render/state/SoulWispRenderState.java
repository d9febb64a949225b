/*
 * Holds the interpolated visibility that SoulWispRenderer fills and then reads for fading.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class SoulWispRenderState extends EntityRenderState {
    public float visibility;
}
