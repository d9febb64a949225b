/*
 * Living-entity render state plus a single singing flag.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SingerRenderState extends LivingEntityRenderState {
    public boolean singing;
}
