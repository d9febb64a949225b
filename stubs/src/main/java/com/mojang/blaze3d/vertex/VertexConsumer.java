// Stand-in for Minecraft: com.mojang.blaze3d.vertex.VertexConsumer, as far as the mod calls it.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {

}
