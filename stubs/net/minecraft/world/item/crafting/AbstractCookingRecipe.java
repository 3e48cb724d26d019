// Stand-in for Minecraft's AbstractCookingRecipe, with one item as its ingredient.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
	private final RecipeType<?> type;
	private final Item ingredient;
	private final ItemStack result;

	public AbstractCookingRecipe(RecipeType<?> type, Item ingredient, ItemStack result) {
		this.type = type;
		this.ingredient = ingredient;
		this.result = result;
	}

	/**
	 * Tests one exact item, where Minecraft tests an Ingredient that may accept several.
	 */
	@Override
	public boolean matches(SingleRecipeInput input, Level level) {
		return input.item().is(ingredient);
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return result;
	}

	@Override
	public RecipeType<?> getType() {
		return type;
	}
}
