// Stand-in for Fabric API: net.fabricmc.fabric.api.item.v1.BlockTransformerHelper, as far as the mod calls it.
package net.fabricmc.fabric.api.item.v1;

public class BlockTransformerHelper {

}
