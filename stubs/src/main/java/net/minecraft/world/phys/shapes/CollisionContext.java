// Stand-in for Minecraft: net.minecraft.world.phys.shapes.CollisionContext, as far as the mod calls it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
