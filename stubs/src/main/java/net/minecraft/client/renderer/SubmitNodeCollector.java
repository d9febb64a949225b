// Stand-in for Minecraft: net.minecraft.client.renderer.SubmitNodeCollector, as far as the mod calls it.
package net.minecraft.client.renderer;

public interface SubmitNodeCollector {

}
