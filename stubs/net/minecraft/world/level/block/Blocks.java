// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
	public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
	/**
	 * All three make plain AbstractFurnaceBlockEntity objects; Minecraft uses a separate subclass
	 * for each.
	 */
	public static final AbstractFurnaceBlock FURNACE = register("furnace", new AbstractFurnaceBlock(AbstractFurnaceBlockEntity::new));
	public static final AbstractFurnaceBlock BLAST_FURNACE = register("blast_furnace", new AbstractFurnaceBlock(AbstractFurnaceBlockEntity::new));
	public static final AbstractFurnaceBlock SMOKER = register("smoker", new AbstractFurnaceBlock(AbstractFurnaceBlockEntity::new));

	private static <B extends Block> B register(String path, B block) {
		return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), block);
	}
}
