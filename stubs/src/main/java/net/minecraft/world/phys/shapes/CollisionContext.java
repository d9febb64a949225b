// Stand-in for Minecraft: net.minecraft.world.phys.shapes.CollisionContext, as far as the mod calls it.
package net.minecraft.world.phys.shapes;

/** Who asks for a collision shape; the stand-in's shapes do not depend on it. */
public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
