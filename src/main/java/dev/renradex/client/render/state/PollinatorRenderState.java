/*
 * Living-entity render state plus a puffed flag and an integer tongue value.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class PollinatorRenderState extends LivingEntityRenderState {
    public boolean puffed;
    public int tongue;
}
