/*
 * Living-entity render state plus a napping flag and a graze value.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SlabberRenderState extends LivingEntityRenderState {
    public boolean napping;
    public float graze;
}
