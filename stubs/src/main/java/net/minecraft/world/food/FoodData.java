// Stand-in for Minecraft: net.minecraft.world.food.FoodData, a player's hunger as far as eating needs it.
package net.minecraft.world.food;

public class FoodData {
    public static final int MAX_FOOD = 20;

    private int foodLevel = MAX_FOOD;

    public void eat(FoodProperties food) {
        // Saturation is ignored; Minecraft's FoodData also raises saturation.
        foodLevel = Math.min(MAX_FOOD, foodLevel + food.nutrition());
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
