// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
	public static final Item RAW_IRON = register("raw_iron");
	public static final Item IRON_INGOT = register("iron_ingot");

	private static Item register(String path) {
		return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), new Item(new Item.Properties()));
	}
}
