// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.FlyingMoveControl, as far as the mod calls it.
package net.minecraft.world.entity.ai.control;

public class FlyingMoveControl {

}
