package dev.renradex.block;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.world.SoulVentLift;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The mouth of a soul lift. Its block entity keeps the client's view of the column; the lift itself
 * is worked by {@link SoulVentLift}.
 */
public class SoulVentBlock extends Block implements EntityBlock {
    public SoulVentBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each vent gets its own block entity, holding that vent's view of the column.
        return new SoulVentBlockEntity(pos, state);
    }

    /** Only the client ticks the vent, for its particles; the server has nothing to do there. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Null means no ticking. Checking the type keeps the cast below from handing this ticker
        // to another block entity type.
        if (!level.isClientSide() || type != SiftBlocks.SOUL_VENT_ENTITY) {
            return null;
        }
        // The double cast is unchecked; the type check above is what makes it hold.
        return (BlockEntityTicker<T>) (BlockEntityTicker<SoulVentBlockEntity>) SoulVentBlockEntity::clientTick;
    }

    /** A removed or replaced vent drops its cached column, so a rebuilt one is measured again. */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // This also runs when a piston moves the vent.
        SoulVentLift.forget(pos);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }
}
