// Stand-in for Minecraft: net.minecraft.world.InteractionHand, as far as the mod calls it.
package net.minecraft.world;

public enum InteractionHand {
    ;
}
