// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.ThrownItemRenderState, as far as the mod calls it.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class ThrownItemRenderState extends EntityRenderState {
    public ItemStack item = ItemStack.EMPTY;
}
