/*
 * Living-entity render state plus the rooted flag that SproutRenderer copies in.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SproutRenderState extends LivingEntityRenderState {
    public boolean rooted;
}
