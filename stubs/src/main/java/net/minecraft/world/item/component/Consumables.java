// Stand-in for Minecraft: net.minecraft.world.item.component.Consumables, as far as the mod calls it.
package net.minecraft.world.item.component;

public class Consumables {
    /**
     * This is a blank builder; Minecraft's default food sets eating time and sound.
     */
    public static Consumable.Builder defaultFood() {
        return new Consumable.Builder();
    }
}
