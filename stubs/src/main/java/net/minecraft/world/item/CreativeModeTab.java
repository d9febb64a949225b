// Stand-in for Minecraft: net.minecraft.world.item.CreativeModeTab, as far as the mod names it (as a registry key's type).
package net.minecraft.world.item;

/**
 * This is empty; Minecraft's tab carries a title, an icon and items.
 */
public class CreativeModeTab {
}
