// Stand-in for Minecraft's RecipeManager: holds the recipes given to it.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.Level;

public class RecipeManager {
	private final List<RecipeHolder<?>> recipes = new ArrayList<>();

	public void replaceRecipes(Iterable<RecipeHolder<?>> replacement) {
		recipes.clear();
		replacement.forEach(recipes::add);
	}

	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
		return recipes.stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder)
				.filter(holder -> holder.value().matches(input, level)).findFirst();
	}
}
