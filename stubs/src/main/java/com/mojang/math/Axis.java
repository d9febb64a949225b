// Stand-in for Minecraft: com.mojang.math.Axis, as far as the mod calls it.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /**
     * Only YP is defined in this stub; Minecraft's Axis also has XP, XN, YN, ZP and ZN.
     */
    Axis YP = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
