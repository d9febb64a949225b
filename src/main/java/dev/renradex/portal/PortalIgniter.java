/*
 * Lets a player light a reinforced deepslate frame, or one of its awakened blocks, with flint and
 * steel so that a portal opening starts through RitualManager. On the server the use-block handler
 * resolves the clicked block to a record with findOrRegister. In the overworld an unknown frame is
 * flood-filled from the clicked block, checked by PortalFrameDetector and stored as a dormant
 * record with its plinths planned. The handler then plays the ignition sound, emits a block-change
 * event, damages the lighter and calls openByFire, unless the portal is already open with a lit
 * surface.
 */
package dev.renradex.portal;

import dev.renradex.RenraDex;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.ritual.RitualManager;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * Lights a reinforced deepslate frame with flint &amp; steel. An overworld frame that is not yet known
 * is registered first, so it can be registered and opened in one go.
 */
public final class PortalIgniter {

    /**
     * Upper bound on the flood-fill set. It is checked before each block is expanded, so the set
     * can end a few entries above this size.
     */
    private static final int MAX_FRAME_BLOCKS = 256;
    /**
     * Manhattan distance limit from the clicked block; a block 20 east and 15 up is at distance 35
     * and is skipped.
     */
    private static final int MAX_REACH = 32;

    private PortalIgniter() {}

    /**
     * Must run during mod initialisation for ignition to work; calling it again would register the
     * handler a second time.
     */
    public static void init() {
        UseBlockCallback.EVENT.register(PortalIgniter::onUseBlock);
    }

    private static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.getItemInHand(hand);
        // PASS lets vanilla handling continue, so flint and steel used on any other block, or used
        // by a spectator, behaves as usual.
        if (!stack.is(Items.FLINT_AND_STEEL) || player.isSpectator()) return InteractionResult.PASS;
        if (!isFrameBlock(level.getBlockState(hit.getBlockPos()))) return InteractionResult.PASS;

        // On the client this returns SUCCESS without doing anything, which ends further handling
        // of the use; the lookup and opening run only on the server.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        BlockPos pos = hit.getBlockPos();

        SiftPortalRecord portal = findOrRegister(serverLevel, pos);
        // Null means no record covers the block and no new one could be registered, so vanilla use
        // goes ahead.
        if (portal == null) return InteractionResult.PASS;

        // Only a record that is OPEN and whose surface RitualManager reports as lit is refused; an
        // OPEN record without a lit surface is relit below.
        if (portal.state == SiftPortalRecord.State.OPEN && RitualManager.isSurfaceLit(serverLevel, portal)) {
            return InteractionResult.FAIL; // already open
        }

        serverLevel.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS,
                1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);
        level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
        // One point of durability per ignition, taken from the slot of the hand that was used.
        stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
        RitualManager.openByFire(serverLevel, portal);
        return InteractionResult.SUCCESS;
    }

    /**
     * Existing records are checked first with margin 0. A new registration is tried only in the
     * overworld, so an unknown frame in any other dimension yields null.
     */
    public static @Nullable SiftPortalRecord findOrRegister(ServerLevel level, BlockPos pos) {
        SiftWorldData data = SiftWorldData.get(level.getServer());
        SiftPortalRecord portal = data.findPortalAt(level.dimension(), pos, 0);
        if (portal == null && level.dimension().equals(Level.OVERWORLD)) {
            portal = registerFrame(level, data, pos);
        }
        return portal;
    }

    private static boolean isFrameBlock(BlockState state) {
        return state.is(Blocks.REINFORCED_DEEPSLATE) || state.is(SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE);
    }

    /**
     * Breadth-first search over all six neighbours, keeping loaded frame blocks within MAX_REACH.
     * The detector then decides whether the collected set forms a frame.
     */
    private static @Nullable SiftPortalRecord registerFrame(ServerLevel level, SiftWorldData data, BlockPos start) {
        Set<BlockPos> blocks = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        blocks.add(start);
        queue.add(start);

        while (!queue.isEmpty() && blocks.size() < MAX_FRAME_BLOCKS) {
            BlockPos current = queue.poll();
            for (Direction dir : Direction.values()) {
                BlockPos next = current.relative(dir);
                if (next.distManhattan(start) <= MAX_REACH && level.isLoaded(next)
                        && !blocks.contains(next) && isFrameBlock(level.getBlockState(next))) {
                    blocks.add(next);
                    queue.add(next);
                }
            }
        }

        Optional<PortalFrame> detected = PortalFrameDetector.detect(blocks);
        // The detected frame must include the clicked block, so a click on loose deepslate next to
        // a frame does not register that frame.
        if (detected.isEmpty() || !detected.get().frameBlocks().contains(start)) return null;

        // A record already covering the detected origin is returned instead of creating a
        // duplicate.
        SiftPortalRecord existing = data.findPortalAt(level.dimension(), detected.get().origin(), 0);
        if (existing != null) return existing;

        // New overworld frames start DORMANT; changed() dirties the data again after planPlinths
        // has run on the new record.
        SiftPortalRecord portal = data.createPortal(level.dimension(), detected.get(), SiftPortalRecord.State.DORMANT);
        RitualManager.planPlinths(level, portal);
        data.changed();
        RenraDex.LOGGER.info("Registered portal {} at {} by flint and steel", portal.id, detected.get().origin());
        return portal;
    }
}
