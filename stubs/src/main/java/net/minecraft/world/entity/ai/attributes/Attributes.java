// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.Attributes, as far as the mod calls it.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {

}
