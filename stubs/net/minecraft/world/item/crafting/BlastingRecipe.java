// Stand-in for Minecraft's BlastingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
	public BlastingRecipe(Item ingredient, ItemStack result) {
		super(RecipeType.BLASTING, ingredient, result);
	}
}
