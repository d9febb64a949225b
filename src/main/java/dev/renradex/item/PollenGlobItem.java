package dev.renradex.item;

import dev.renradex.entity.PollenGlobEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Throws a pollen glob the way the player faces, spending one from the stack.
 */
public class PollenGlobItem extends Item {
    /**
     * Passed to shootFromRotation as the glob's velocity, which is its distance moved per tick.
     */
    private static final float THROW_SPEED = 1.5F;
    /**
     * Scales the random spread added to the aimed direction; 0 would throw dead straight.
     */
    private static final float INACCURACY = 1.0F;

    public PollenGlobItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client spawns nothing but still reaches consume below, so its copy of the stack
        // shrinks in step with the server's.
        if (level instanceof ServerLevel serverLevel) {
            // The glob is spawned on the server only; the player counts as its owner, so its
            // burst spares the thrower.
            Projectile.spawnProjectile(new PollenGlobEntity(serverLevel, player, stack), serverLevel, stack,
                    glob -> glob.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, THROW_SPEED, INACCURACY));
        }
        // Creative players keep the glob; consume leaves their stack as it is.
        stack.consume(1, player);
        // Returned on both sides, so the client counts the use as handled too.
        return InteractionResult.SUCCESS;
    }
}
