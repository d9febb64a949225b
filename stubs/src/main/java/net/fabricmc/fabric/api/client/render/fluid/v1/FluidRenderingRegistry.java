// Stand-in for Fabric API: net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderingRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.client.render.fluid.v1;

public class FluidRenderingRegistry {

}
