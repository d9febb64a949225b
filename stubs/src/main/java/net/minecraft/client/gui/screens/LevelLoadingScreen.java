// Stand-in for Minecraft: net.minecraft.client.gui.screens.LevelLoadingScreen, as far as the mod calls it.
package net.minecraft.client.gui.screens;

public class LevelLoadingScreen extends Screen {
}
