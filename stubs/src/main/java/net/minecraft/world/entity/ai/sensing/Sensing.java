// Stand-in for Minecraft: net.minecraft.world.entity.ai.sensing.Sensing, as far as the mod calls it.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void tick() {
    }

    public boolean hasLineOfSight(Entity entity) {
        return this.mob.hasLineOfSight(entity);
    }
}
