// Stand-in for Minecraft: net.minecraft.world.effect.MobEffect, as far as the mod calls it.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "MobEffect{" + this.name + "}";
    }
}
