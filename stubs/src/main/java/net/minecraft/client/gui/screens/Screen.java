// Stand-in for Minecraft: net.minecraft.client.gui.screens.Screen, as far as the mod calls it.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    protected Screen() {
    }
}
