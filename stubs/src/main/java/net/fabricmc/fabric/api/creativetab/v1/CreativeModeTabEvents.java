// Stand-in for Fabric API: net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents, as far as the mod calls it.
package net.fabricmc.fabric.api.creativetab.v1;

public class CreativeModeTabEvents {

}
