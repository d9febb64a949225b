// Stand-in for Minecraft: net.minecraft.world.food.FoodProperties, as far as the mod calls it.
package net.minecraft.world.food;

public class FoodProperties {

}
