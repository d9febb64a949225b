// Stand-in for Minecraft: net.minecraft.world.entity.ItemOwner, as far as the mod calls it.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface ItemOwner {
    Level level();

    Vec3 position();
}
