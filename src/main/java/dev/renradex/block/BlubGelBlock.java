package dev.renradex.block;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;

/**
 * Set blub gel. Whatever lands on it bounces back up with the share of its falling speed its
 * bounce restitution gives.
 */
public class BlubGelBlock extends Block {
    public BlubGelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void updateEntityMovementAfterFallOn(BlockGetter level, Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        // Only a downward fall is turned around; an entity already rising or at rest gets the
        // default landing.
        if (motion.y < 0.0) {
            // Example: falling at 0.8 with restitution 0.5, it leaves at 0.4 upward.
            entity.setDeltaMovement(motion.x, -motion.y * this.getBounceRestitution(), motion.z);
        } else {
            super.updateEntityMovementAfterFallOn(level, entity);
        }
    }
}
