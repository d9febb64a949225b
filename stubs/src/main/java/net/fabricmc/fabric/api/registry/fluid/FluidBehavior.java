// Stand-in for Fabric API: net.fabricmc.fabric.api.registry.fluid.FluidBehavior, as far as the mod calls it.
package net.fabricmc.fabric.api.registry.fluid;

public class FluidBehavior {

}
