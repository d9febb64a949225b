// Stand-in for Minecraft: net.minecraft.server.level.ServerPlayer, as far as the mod calls it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final List<Component> overlayMessages = new ArrayList<>();

    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private GameType gameMode = GameType.SURVIVAL;
    private Vec3 knownMovement = Vec3.ZERO;

    /**
     * The server argument is dropped here; Minecraft's ServerPlayer keeps it.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    // The host knows a player's movement from its client's moves; here, its change of position since the last tick.
    @Override
    public void baseTick() {
        knownMovement = new Vec3(getX() - xo, getY() - yo, getZ() - zo);
        super.baseTick();
    }

    @Override
    public Vec3 getKnownMovement() {
        return knownMovement;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    // The host's part of a player's clicks, as runs hand them in.

    /** A right click on a block: Fabric's callback first, then the block (empty hand) or the held item. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(this, level(), hand, hit);
        if (result != InteractionResult.PASS) return result;
        ItemStack stack = getItemInHand(hand);
        // Unlike Minecraft, a held item never reaches the block's own use, and sneaking bypasses
        // nothing.
        if (stack.isEmpty()) return level().getBlockState(hit.getBlockPos()).useWithoutItem(level(), this, hit);
        return stack.getItem().useOn(new UseOnContext(this, hand, hit));
    }

    /** A right click in the air with the held item. */
    public InteractionResult useItem(InteractionHand hand) {
        return getItemInHand(hand).getItem().use(level(), this, hand);
    }

    /** A right click on an entity. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity.interact(this, hand, entity.position());
    }

    /** A left click on a block. */
    public void attackBlock(BlockPos pos) {
        level().getBlockState(pos).attack(level(), pos, this);
    }
}
