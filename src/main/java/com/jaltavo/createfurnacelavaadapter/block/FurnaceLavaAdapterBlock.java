/*
 * Defines the adapter block. It stores a six-way FACING chosen at placement and creates one
 * adapter block entity per placed block. It also keeps a one-tick scheduled tick alive that hands
 * the block's coordinates to FurnaceLavaAdapterOnTickUpdateProcedure on the server.
 */
package com.jaltavo.createfurnacelavaadapter.block;

import com.jaltavo.createfurnacelavaadapter.block.entity.FurnaceLavaAdapterBlockEntity;
import com.jaltavo.createfurnacelavaadapter.procedures.FurnaceLavaAdapterOnTickUpdateProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Blok adapteru. Miri tam, kam se hrac diva pri polozeni, tedy na blok, o ktery je opreny, a kazdy
 * tik spousti FurnaceLavaAdapterOnTickUpdateProcedure.
 */
public class FurnaceLavaAdapterBlock extends Block implements EntityBlock {

    /**
     * BlockStateProperties.FACING covers all six directions, so the adapter can point up or down
     * as well; the renderer test draws it facing UP.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    public FurnaceLavaAdapterBlock() {
        super(BlockBehaviour.Properties.of());
        // NORTH applies whenever a state is made without a placement context, for example setBlock
        // with defaultBlockState.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // Without this add, setValue(FACING, ...) on any state of this block throws
        // IllegalArgumentException, because the property would not exist.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The test that places while looking EAST expects FACING EAST, so the adapter faces the
        // direction the placer was looking.
        return this.defaultBlockState().setValue(FACING, context.getNearestLookingDirection());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FurnaceLavaAdapterBlockEntity(pos, state);
    }

    @Override
    public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
        super.onPlace(blockstate, world, pos, oldState, moving);
        // Starts the loop: the first tick comes one game tick after placement.
        world.scheduleTick(pos, this, 1);
    }

    @Override
    public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
        super.tick(blockstate, world, pos, random);
        // The procedure receives the level and plain integer coordinates, not the block state.
        FurnaceLavaAdapterOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
        // Rescheduling on every tick keeps the procedure running each game tick; without it, it
        // would run only once after placement. Once the block is replaced, the pending tick no
        // longer matches this block and the loop stops.
        world.scheduleTick(pos, this, 1);
    }
}
