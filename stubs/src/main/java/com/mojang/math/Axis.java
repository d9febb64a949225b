// Stand-in for Minecraft: com.mojang.math.Axis, as far as the mod calls it.
package com.mojang.math;

public interface Axis {

}
