/*
 * Checks, for each kind of block the adapter can sit against, what one tick with piped lava does
 * to the tank and to that block's fuel fields. Each case builds a fresh level with chosen recipes,
 * puts the target at TARGET, places a north-facing adapter, pipes lava in and ticks once. A tank
 * drained to 0 means the adapter fed the target; a tank left full means it refused and the target
 * must be unchanged. Fuel fields are read from saved tags, so absent keys count as 0.
 */
package com.jaltavo.createfurnacelavaadapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import ironfurnaces.IronFurnaceBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.material.Fluids;
import othermods.OtherMods;

class FuelTargetsTest {
	/**
	 * TestGame.ADAPTER is (0,64,0) and every case faces NORTH, so (0,64,-1) is exactly the block
	 * the adapter points at.
	 */
	private static final BlockPos TARGET = new BlockPos(0, 64, -1);
	private static final ItemStack ORE = new ItemStack(Items.RAW_IRON, 4);
	private static final ItemStack INGOT = new ItemStack(Items.IRON_INGOT, 1);
	/**
	 * A furnace block under the ironfurnaces namespace with a plain AbstractFurnaceBlockEntity.
	 * The refusal cases expect it to be left alone, so the namespace alone does not make a block
	 * count as the iron furnace.
	 */
	private static final Block FOREIGN_IRON_FURNACE = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("ironfurnaces:foreign_furnace"),
			new AbstractFurnaceBlock(AbstractFurnaceBlockEntity::new));
	private ServerLevel level;

	private void newLevel(Recipe<?>... recipes) {
		level = new ServerLevel();
		// Replaces the level's recipes, so a case can narrow them to a single type, as the
		// processing-augment and kiln cases do.
		level.getRecipeManager().replaceRecipes(List.of(recipes).stream().<RecipeHolder<?>>map(r -> new RecipeHolder<>(ResourceLocation.parse("test:r"), r)).toList());
	}

	private void newLevel() {
		// Gives raw iron a recipe for every furnace type used here, so ORE is cookable in each of
		// them.
		newLevel(new SmeltingRecipe(Items.RAW_IRON, INGOT), new BlastingRecipe(Items.RAW_IRON, INGOT), new SmokingRecipe(Items.RAW_IRON, INGOT),
				new OtherMods.BakingRecipe(Items.RAW_IRON, INGOT));
	}

	private AbstractFurnaceBlockEntity target(Block block, ItemStack input) {
		level.setBlock(TARGET, block.defaultBlockState(), 3);
		AbstractFurnaceBlockEntity target = (AbstractFurnaceBlockEntity) level.getBlockEntity(TARGET);
		target.setItem(0, input);
		return target;
	}

	/**
	 * The slot chosen by the cases places each augment kind in its own slot: processing augments
	 * in 3, fuel and speed augments in 4, the generator augment in 5.
	 */
	private IronFurnaceBlockEntity ironFurnace(ItemStack input, Item augment, int slot) {
		IronFurnaceBlockEntity furnace = (IronFurnaceBlockEntity) target(OtherMods.IRON_FURNACE, input);
		furnace.setItem(slot, new ItemStack(augment, 1));
		return furnace;
	}

	/**
	 * The target must exist before the adapter is placed and filled. One tick then decides: 0 left
	 * means the whole amount was used, the piped amount left means a refusal.
	 */
	private int tankAfterTick(int lava) {
		var adapter = TestGame.place(level, Direction.NORTH);
		TestGame.pipeIn(level, Fluids.LAVA, lava);
		level.tick();
		return adapter.getFluidTank().getFluidAmount();
	}

	/**
	 * getInt gives 0 for a missing key, which lets the refusal check add BurnTime and fuelLevel
	 * whichever target is present.
	 */
	private int saved(String key) {
		return level.getBlockEntity(TARGET).saveWithFullMetadata(level.registryAccess()).getInt(key);
	}

	private boolean lit() {
		return level.getBlockState(TARGET).getValue(AbstractFurnaceBlock.LIT);
	}

	@ParameterizedTest
	@CsvSource({"minecraft:furnace, 20001", "minecraft:blast_furnace, 10001", "minecraft:smoker, 10001", "brickfurnace:brick_furnace, 20001",
			"brickfurnace:brick_blast_furnace, 10001", "brickfurnace:brick_smoker, 10001"})
	void furnaceGetsItsBurnTimeAndLights(String id, int burnTime) {
		newLevel();
		target(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id)), ORE);
		assertEquals(0, tankAfterTick(1000));
		assertEquals(burnTime, saved("BurnTime"));
		assertTrue(lit());
	}

	@Test
	void ironFurnaceGetsBurnTimeFromItsCookTimeAndAugments() {
		newLevel();
		IronFurnaceBlockEntity furnace = ironFurnace(ORE, null, 4);
		// Without an augment the expected burn time is 20000 and cookTime becomes 1. With the fuel
		// augment the burn time is 40000 and a set cookTime of 5 stays 5. With the speed augment
		// and totalCookTime 150 the expected burn time is 7501.
		assertEquals(0, tankAfterTick(1000));
		assertEquals(20000, furnace.furnaceBurnTime);
		assertEquals(1, furnace.cookTime);
		assertTrue(lit());
		newLevel();
		furnace = ironFurnace(ORE, OtherMods.AUGMENT_FUEL, 4);
		furnace.cookTime = 5;
		tankAfterTick(1000);
		assertEquals(40000, furnace.furnaceBurnTime);
		assertEquals(5, furnace.cookTime);
		newLevel();
		furnace = ironFurnace(ORE, OtherMods.AUGMENT_SPEED, 4);
		furnace.totalCookTime = 150;
		tankAfterTick(1000);
		assertEquals(7501, furnace.furnaceBurnTime);
	}

	@Test
	void ironFurnaceTakesTheRecipeTypeOfItsProcessingAugment() {
		newLevel(new BlastingRecipe(Items.RAW_IRON, INGOT));
		IronFurnaceBlockEntity furnace = ironFurnace(ORE, OtherMods.AUGMENT_SMOKING, 3);
		// Only a blasting recipe exists, so under the smoking augment raw iron has no recipe and
		// the full 1000 mB stays. After the augment is swapped, a plain tick spends that same
		// lava, showing the adapter tries again on every tick.
		assertEquals(1000, tankAfterTick(1000));
		furnace.setItem(3, new ItemStack(OtherMods.AUGMENT_BLASTING, 1));
		level.tick();
		assertEquals(20000, furnace.furnaceBurnTime);
	}

	@Test
	void ironGeneratorStartsOnlyWhenIdleWithAnEmptyFuelSlot() {
		// Generator mode: the input is empty and the augment in slot 4 varies, expecting burn
		// 20000, 40000 and 10000 for none, fuel and speed.
		Item[] augments = {null, OtherMods.AUGMENT_FUEL, OtherMods.AUGMENT_SPEED};
		int[] burns = {20000, 40000, 10000};
		for (int i = 0; i < 3; i++) {
			newLevel();
			IronFurnaceBlockEntity generator = ironFurnace(ItemStack.EMPTY, OtherMods.AUGMENT_GENERATOR, 5);
			generator.setItem(4, new ItemStack(augments[i], 1));
			assertEquals(0, tankAfterTick(1000));
			assertEquals(burns[i], generator.generatorBurn);
			assertEquals(burns[i], generator.generatorRecentRecipeRF);
		}
		newLevel();
		IronFurnaceBlockEntity burning = ironFurnace(ItemStack.EMPTY, OtherMods.AUGMENT_GENERATOR, 5);
		// A generator that is already burning must refuse: the tank stays at 1000 and
		// generatorBurn stays 5.
		burning.generatorBurn = 5;
		assertEquals(1000, tankAfterTick(1000));
		assertEquals(5, burning.generatorBurn);
	}

	@Test
	void smoulderingBlazeBurnerGetsFuel() {
		newLevel();
		// Only a SMOULDERING burner takes fuel; the KINDLED setup below expects a refusal.
		level.setBlock(TARGET, OtherMods.BLAZE_BURNER.defaultBlockState().setValue(OtherMods.BLAZE, OtherMods.HeatLevel.SMOULDERING), 3);
		assertEquals(0, tankAfterTick(1000));
		assertEquals(1, saved("fuelLevel"));
		assertEquals(20000, saved("burnTimeRemaining"));
	}

	@Test
	void portableEngineGetsBurnTime() {
		newLevel();
		// An empty input slot still gets fuel here, unlike the furnaces, which need a cookable
		// input.
		target(OtherMods.PORTABLE_ENGINE, ItemStack.EMPTY);
		assertEquals(0, tankAfterTick(1000));
		assertEquals(20000, saved("BurnTime"));
	}

	@Test
	void kilnWithABakingRecipeGetsBurnTimeAndLights() {
		newLevel();
		// The kiln is fed only through a baking recipe; the last refusal setup gives it just a
		// smelting recipe and expects nothing.
		target(OtherMods.KILN, ORE);
		assertEquals(0, tankAfterTick(1000));
		assertEquals(10001, saved("BurnTime"));
		assertTrue(lit());
	}

	@Test
	void mysticalFurnaceGetsFuelLeft() {
		newLevel();
		target(OtherMods.MYSTICAL_FURNACE, ORE);
		assertEquals(0, tankAfterTick(1000));
		// Both fields expect 400000. A mystical furnace that already has FuelLeft 7 counts as a
		// refusal.
		assertEquals(400000, saved("FuelLeft"));
		assertEquals(400000, saved("FuelItemValue"));
	}

	@Test
	void targetThatCannotTakeFuelLeavesTheTankAndItselfAlone() {
		CompoundTag fuelLeft = new CompoundTag();
		fuelLeft.putInt("FuelLeft", 7);
		// The eleven refusals are: fuel already in slot 1, an input with no recipe, a full output,
		// an output holding another item, an already lit furnace, a KINDLED burner, air, a
		// generator with its fuel slot filled, the foreign furnace, a mystical furnace with fuel
		// left, and a kiln without a baking recipe.
		List<Runnable> setups = List.of(() -> target(Blocks.FURNACE, ORE).setItem(1, ORE), () -> target(Blocks.FURNACE, INGOT),
				() -> target(Blocks.FURNACE, ORE).setItem(2, new ItemStack(Items.IRON_INGOT, 64)), () -> target(Blocks.FURNACE, ORE).setItem(2, ORE),
				() -> level.setBlock(TARGET, target(Blocks.FURNACE, ORE).getBlockState().setValue(AbstractFurnaceBlock.LIT, true), 3),
				() -> level.setBlock(TARGET, OtherMods.BLAZE_BURNER.defaultBlockState().setValue(OtherMods.BLAZE, OtherMods.HeatLevel.KINDLED), 3),
				() -> level.setBlock(TARGET, Blocks.AIR.defaultBlockState(), 3), () -> ironFurnace(ORE, OtherMods.AUGMENT_GENERATOR, 5).setItem(1, ORE),
				() -> target(FOREIGN_IRON_FURNACE, ORE),
				() -> target(OtherMods.MYSTICAL_FURNACE, ORE).loadWithComponents(fuelLeft, level.registryAccess()),
				() -> {
					// Calling newLevel again here overrides the default recipes that the loop just
					// installed.
					newLevel(new SmeltingRecipe(Items.RAW_IRON, INGOT));
					target(OtherMods.KILN, ORE);
				});
		for (Runnable setup : setups) {
			newLevel();
			setup.run();
			assertEquals(1000, tankAfterTick(1000));
			// Air leaves no block entity, so that case compares 0 with 0.
			assertEquals(0, level.getBlockEntity(TARGET) == null ? 0 : saved("BurnTime") + saved("fuelLevel"));
		}
		newLevel();
		target(Blocks.FURNACE, ORE);
		// Half a bucket is refused: the tank keeps its 500 mB and BurnTime stays 0, so feeding
		// takes a full 1000 mB.
		assertEquals(500, tankAfterTick(500));
		assertEquals(0, saved("BurnTime"));
	}
}
