package dev.renradex.block;

import dev.renradex.portal.SiftPortalTravel;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * The surface of an open Sift portal. It stands in the plane of its frame and hands whatever
 * enters it to the host's portal handling, which asks {@link SiftPortalTravel} where to go.
 */
public class SiftPortalBlock extends Block implements Portal {
    /**
     * The frame's horizontal width axis; the portal is a thin pane lying along it.
     */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;
    /**
     * A 4-pixel pane from z 6 to 10 that spans the block along x. Z_SHAPE is the same pane turned
     * a quarter.
     */
    private static final VoxelShape X_SHAPE = Block.box(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
    private static final VoxelShape Z_SHAPE = Block.box(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);

    public SiftPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The axis is X until set otherwise, so a portal running along z must be given AXIS Z when
        // it is placed.
        this.registerDefaultState(this.stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(AXIS) == Direction.Axis.Z ? Z_SHAPE : X_SHAPE;
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Only neighbours in the portal's own plane hold it up: above, below and along its axis.
        // Once one of them is neither portal nor frame, the frame is broken and the portal goes.
        boolean inPlane = direction.getAxis() == Direction.Axis.Y || direction.getAxis() == state.getValue(AXIS);
        // Neighbours across the pane, on the other horizontal axis, never matter. Any block in the
        // frame tag counts as intact frame.
        if (inPlane && !neighborState.is(this) && !neighborState.is(SiftTags.Blocks.PORTAL_FRAME)) {
            // Turning to air changes this block, so its in-plane portal neighbours run the same
            // check and clear in turn. That takes down the whole surface.
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier,
                                boolean intersects) {
        // Passing false refuses an entity that is riding another.
        if (entity.canUsePortal(false)) {
            // This only marks the entity; travel waits for the host's portal timing.
            entity.setAsInsidePortal(this, pos);
        }
    }

    /**
     * Called by the host once the entity has stood in the portal long enough; a null destination
     * leaves it where it is.
     */
    @Override
    public @Nullable TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        TeleportTransition destination = SiftPortalTravel.destination(level, entity, pos);
        if (destination != null) {
            // The trigger sounds where the entity leaves; SiftPortalTravel plays the arrival.
            level.playSound(null, pos, SiftSounds.PORTAL_TRIGGER, SoundSource.BLOCKS, 1.0F, 0.9F + level.getRandom().nextFloat() * 0.2F);
        }
        // A null destination keeps the entity in place, and no trigger sound plays.
        return destination;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The hum plays on about one animation tick in 100.
        if (random.nextInt(100) == 0) {
            // Volume 0.5 and pitch 0.8 to 1.2, heard on this client only.
            level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, SiftSounds.PORTAL_AMBIENT,
                    SoundSource.BLOCKS, 0.5F, random.nextFloat() * 0.4F + 0.8F, false);
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // This runs inside the Block constructor, so AXIS exists before the constructor's
        // registerDefaultState sets it.
        builder.add(AXIS);
    }
}
