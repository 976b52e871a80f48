// Stand-in for Minecraft's FoodData: a full hunger bar of 20.
package net.minecraft.world.food;

public class FoodData {
    private final int foodLevel = 20;

    public int getFoodLevel() {
        return foodLevel;
    }
}
