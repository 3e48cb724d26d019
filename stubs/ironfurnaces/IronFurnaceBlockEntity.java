// Stand-in for the iron furnaces mod's furnace block entity, with the members that the adapter reaches by reflection.
package ironfurnaces;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class IronFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
	private final ItemStack[] slots = new ItemStack[6];
	public int totalCookTime = 200;
	public int furnaceBurnTime;
	public int cookTime;
	public double generatorBurn;
	public int generatorRecentRecipeRF;

	public IronFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		Arrays.fill(slots, ItemStack.EMPTY);
	}

	@Override
	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		slots[slot] = stack;
	}

	public int getCookTime() {
		return totalCookTime;
	}
}
