/*
 * Living-entity render state plus a sheared flag and a graze value.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class NuzzleRenderState extends LivingEntityRenderState {
    public boolean sheared;
    public float graze;
}
