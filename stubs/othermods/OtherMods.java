// Stand-in for the other mods' blocks, items and recipe type that the adapter fuels, registered under their ids.
package othermods;

import java.util.List;

import ironfurnaces.IronFurnaceBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class OtherMods {
	public static final EnumProperty<HeatLevel> BLAZE = EnumProperty.create("blaze", HeatLevel.class);
	public static final RecipeType<BakingRecipe> BAKING = BuiltInRegistries.RECIPE_TYPE.register(id("clayworks:baking"), RecipeType.simple(id("clayworks:baking")));
	public static final AbstractFurnaceBlock BRICK_FURNACE = furnace("brickfurnace:brick_furnace", AbstractFurnaceBlockEntity::new);
	public static final AbstractFurnaceBlock BRICK_BLAST_FURNACE = furnace("brickfurnace:brick_blast_furnace", AbstractFurnaceBlockEntity::new);
	public static final AbstractFurnaceBlock BRICK_SMOKER = furnace("brickfurnace:brick_smoker", AbstractFurnaceBlockEntity::new);
	public static final AbstractFurnaceBlock KILN = furnace("clayworks:kiln", AbstractFurnaceBlockEntity::new);
	public static final AbstractFurnaceBlock IRON_FURNACE = furnace("ironfurnaces:iron_furnace", IronFurnaceBlockEntity::new);
	public static final AbstractFurnaceBlock PORTABLE_ENGINE = furnace("simulated:portable_engine", AbstractFurnaceBlockEntity::new);
	public static final AbstractFurnaceBlock MYSTICAL_FURNACE = furnace("mysticalagriculture:furnace",
			(type, pos, state) -> new SavedKeysBlockEntity(type, pos, state, "FuelLeft", "FuelItemValue"));
	public static final AbstractFurnaceBlock BLAZE_BURNER = BuiltInRegistries.BLOCK.register(id("create:blaze_burner"),
			new AbstractFurnaceBlock((type, pos, state) -> new SavedKeysBlockEntity(type, pos, state, "fuelLevel", "burnTimeRemaining")) {
				@Override
				protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
					builder.add(BLAZE);
				}
			});
	public static final Item AUGMENT_FUEL = augment("ironfurnaces:augment_fuel");
	public static final Item AUGMENT_SPEED = augment("ironfurnaces:augment_speed");
	public static final Item AUGMENT_BLASTING = augment("ironfurnaces:augment_blasting");
	public static final Item AUGMENT_SMOKING = augment("ironfurnaces:augment_smoking");
	public static final Item AUGMENT_GENERATOR = augment("ironfurnaces:augment_generator");

	public enum HeatLevel {
		NONE, SMOULDERING, FADING, KINDLED, SEETHING
	}

	private static ResourceLocation id(String id) {
		return ResourceLocation.parse(id);
	}

	private static AbstractFurnaceBlock furnace(String id, AbstractFurnaceBlock.EntityFactory factory) {
		return BuiltInRegistries.BLOCK.register(id(id), new AbstractFurnaceBlock(factory));
	}

	private static Item augment(String id) {
		return BuiltInRegistries.ITEM.register(id(id), new Item(new Item.Properties()));
	}

	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		for (AbstractFurnaceBlock furnace : List.of(BRICK_FURNACE, BRICK_BLAST_FURNACE, BRICK_SMOKER, KILN, MYSTICAL_FURNACE))
			event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, furnace.type, (blockEntity, side) -> blockEntity::getItem);
	}

	public static class BakingRecipe extends AbstractCookingRecipe {
		public BakingRecipe(Item ingredient, ItemStack result) {
			super(BAKING, ingredient, result);
		}
	}

	public static class SavedKeysBlockEntity extends AbstractFurnaceBlockEntity {
		private final String[] keys;
		private final CompoundTag saved = new CompoundTag();

		SavedKeysBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, String... keys) {
			super(type, pos, state);
			this.keys = keys;
		}

		@Override
		protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
			for (String key : keys)
				saved.putInt(key, tag.getInt(key));
		}

		@Override
		protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
			for (String key : keys)
				tag.putInt(key, saved.getInt(key));
		}
	}
}
