// Stand-in for Minecraft: net.minecraft.client.gui.Gui, as far as the mod calls it.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

public class Gui {
    private @Nullable Screen screen;

    public @Nullable Screen screen() {
        return this.screen;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
    }
}
