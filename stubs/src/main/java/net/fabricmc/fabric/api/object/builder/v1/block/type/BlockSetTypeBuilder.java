// Stand-in for Fabric API: net.fabricmc.fabric.api.object.builder.v1.block.type.BlockSetTypeBuilder, as far as the mod calls it.
package net.fabricmc.fabric.api.object.builder.v1.block.type;

public class BlockSetTypeBuilder {

}
