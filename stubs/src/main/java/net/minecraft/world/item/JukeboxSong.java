// Stand-in for Minecraft: net.minecraft.world.item.JukeboxSong, as far as the mod calls it (only as a registry key's type).
package net.minecraft.world.item;

public class JukeboxSong {
}
