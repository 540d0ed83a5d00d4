package net.minecraft.world.food;

/** Stand-in for Minecraft (not the real API): a player's hunger. */
public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    public int m_38702_() { return foodLevel; }

    public void setFoodLevel(int level) { foodLevel = level; }

    public void setSaturation(float s) { saturation = s; }

    public void m_38707_(int food, float saturationMod) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationMod * 2.0F, foodLevel);
    }

    public boolean m_38721_() { return foodLevel < 20; }
}
