/*
 * Living-entity render state plus digging, aggressive and enraged flags.
 */
package dev.renradex.client.render.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SifterRenderState extends LivingEntityRenderState {
    public boolean digging;
    public boolean aggressive;
    public boolean enraged;
}
