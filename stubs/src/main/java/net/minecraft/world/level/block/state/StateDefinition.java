// Stand-in for Minecraft: net.minecraft.world.level.block.state.StateDefinition, as far as the mod calls it.
package net.minecraft.world.level.block.state;

public class StateDefinition<O,S> {

}
