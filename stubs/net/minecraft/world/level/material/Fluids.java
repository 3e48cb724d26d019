// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Fluids {
	public static final Fluid EMPTY = register("empty");
	public static final Fluid WATER = register("water");
	public static final Fluid LAVA = register("lava");

	private static Fluid register(String path) {
		return BuiltInRegistries.FLUID.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), new Fluid());
	}
}
