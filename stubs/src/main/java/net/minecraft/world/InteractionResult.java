// Stand-in for Minecraft: net.minecraft.world.InteractionResult, as far as the mod calls it.
package net.minecraft.world;

public interface InteractionResult {
    InteractionResult SUCCESS = new Simple("success", true);
    InteractionResult CONSUME = new Simple("consume", true);
    InteractionResult FAIL = new Simple("fail", false);
    InteractionResult PASS = new Simple("pass", false);

    boolean consumesAction();

    record Simple(String name, boolean consumesAction) implements InteractionResult {
    }
}
