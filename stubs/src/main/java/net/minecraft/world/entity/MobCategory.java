// Stand-in for Minecraft: net.minecraft.world.entity.MobCategory, as far as the mod calls it.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(70, false),
    CREATURE(10, true),
    AMBIENT(15, false),
    MISC(-1, true);

    private final int max;
    private final boolean persistent;

    MobCategory(int max, boolean persistent) {
        this.max = max;
        this.persistent = persistent;
    }

    public int getMaxInstancesPerChunk() {
        return max;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
