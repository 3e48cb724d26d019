// Stand-in for Minecraft's furnace blocks, each with its own block entity type.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class AbstractFurnaceBlock extends Block implements EntityBlock {
	public static final Property<Boolean> LIT = BlockStateProperties.LIT;
	public BlockEntityType<AbstractFurnaceBlockEntity> type;

	public AbstractFurnaceBlock(EntityFactory factory) {
		super(Properties.of());
		type = BlockEntityType.Builder.of((pos, state) -> factory.create(this.type, pos, state)).build(null);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Only LIT is declared; Minecraft's furnaces also have FACING.
		builder.add(LIT);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return type.create(pos, state);
	}

	public interface EntityFactory {
		AbstractFurnaceBlockEntity create(BlockEntityType<?> type, BlockPos pos, BlockState state);
	}
}
