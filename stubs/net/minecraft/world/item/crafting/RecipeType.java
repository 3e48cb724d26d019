// Stand-in for Minecraft's RecipeType.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
	RecipeType<SmeltingRecipe> SMELTING = register("smelting");
	RecipeType<BlastingRecipe> BLASTING = register("blasting");
	RecipeType<SmokingRecipe> SMOKING = register("smoking");

	static <T extends Recipe<?>> RecipeType<T> register(String path) {
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", path);
		// toString gives minecraft:smelting here; Minecraft's own types give only smelting.
		return BuiltInRegistries.RECIPE_TYPE.register(id, simple(id));
	}

	static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
		return new RecipeType<>() {
			@Override
			public String toString() {
				return id.toString();
			}
		};
	}
}
