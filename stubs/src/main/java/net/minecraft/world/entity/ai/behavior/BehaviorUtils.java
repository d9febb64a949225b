// Stand-in for Minecraft: net.minecraft.world.entity.ai.behavior.BehaviorUtils, as far as the mod calls it.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class BehaviorUtils {
    public static void throwItem(LivingEntity entity, ItemStack stack, Vec3 target) {
        ItemEntity item = new ItemEntity(entity.level(), entity.getX(), entity.getEyeY() - 0.3, entity.getZ(), stack);
        Vec3 toward = target.subtract(entity.position()).normalize().scale(0.3);
        item.setDeltaMovement(toward.x, toward.y + 0.1, toward.z);
        // No thrower or pickup delay is set, unlike Minecraft's throwItem.
        entity.level().addFreshEntity(item);
    }
}
