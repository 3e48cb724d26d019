/*
 * Each tick, checks whether tank 1 of the adapter's fluid handler holds exactly 1000 units. If so,
 * it fuels the furnace-like block one step along the adapter's facing and drains 1000 units.
 * Targets are matched by vanilla block identity or by registry id string, then fuelled per kind:
 * by reflection on block-entity fields, by data merge commands from a silent permission-level-4
 * command source, or by rewriting the block entity's saved data. The item-cooking branches spend
 * fluid only when the input has a recipe and the output slot can take the result. The target's LIT
 * block state acts as the guard between ticks.
 */
package com.jaltavo.createfurnacelavaadapter.procedures;

import java.util.Optional;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

public class FurnaceLavaAdapterOnTickUpdateProcedure {
	/**
	 * x, y and z are the adapter's coordinates. Every BlockPos built from them, or from fx, fy and
	 * fz, goes through BlockPos.containing, which floors each value, so a fractional point selects
	 * the block that contains it.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double fx = 0;
		double fy = 0;
		double fz = 0;
		// The target is the neighbour on the facing side. An adapter at (10, 64, 5) facing EAST
		// has step (1, 0, 0), which gives (11, 64, 5). The direction is read again from the same
		// block state for each axis.
		fx = x + getBlockDirection(world, (BlockPos.containing(x, y, z))).getStepX();
		fy = y + getBlockDirection(world, (BlockPos.containing(x, y, z))).getStepY();
		fz = z + getBlockDirection(world, (BlockPos.containing(x, y, z))).getStepZ();
		// Only an amount of exactly 1000 in tank index 1 starts anything, so 999 or 2000 both
		// leave the target untouched. With no fluid handler at the adapter, the helper returns 0
		// and nothing happens.
		if ((getFluidTankLevel(world, BlockPos.containing(x, y, z), 1, null)) == 1000) {
			// The three vanilla blocks are matched by identity and every other candidate by its
			// registry id string. Two families are matched by a namespace prefix plus an id
			// suffix. The branches below test the same ids again. Anything not taken by the
			// ironfurnaces, blaze burner, portable engine or kiln branch falls to the final
			// slot-based branch.
			if (((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock() == Blocks.FURNACE || (world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock() == Blocks.BLAST_FURNACE
					|| (world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock() == Blocks.SMOKER || (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).equals("clayworks:kiln")
					|| (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).equals("brickfurnace:brick_furnace")
					|| (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).equals("brickfurnace:brick_blast_furnace")
					|| (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).equals("brickfurnace:brick_smoker")
					|| (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).equals("create:blaze_burner")
					|| (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).equals("mysticalagriculture:furnace")
					|| ((BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).startsWith("simulated:")
							&& (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).endsWith("portable_engine"))
					|| ((BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).startsWith("ironfurnaces:")
							&& (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).endsWith("furnace")))) {
				// 处理ironfurnaces模组的所有熔炉方块
				if ((BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).startsWith("ironfurnaces:")
						&& (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).endsWith("furnace")) {
					// Runs only when the target lacks LIT or has it false. A lit furnace is
					// skipped, so this check is what stops the adapter from refuelling it on every
					// tick.
					if (!((world.getBlockState(BlockPos.containing(fx, fy, fz))).hasProperty(AbstractFurnaceBlock.LIT) && (world.getBlockState(BlockPos.containing(fx, fy, fz))).getValue(AbstractFurnaceBlock.LIT))) {
						// 注入燃料到burnTime
						BlockEntity targetEntity = world.getBlockEntity(BlockPos.containing(fx, fy, fz));
						// With no block entity, the reflective step is skipped, but the drain and
						// the LIT update below still run.
						if (targetEntity != null) {
							try {
								// The class-name test is a second gate after the registry id. An
								// entity from another package gets no fuel, so it returns before
								// the drain and LIT update below.
								String className = targetEntity.getClass().getName();
								// 检查是否是Iron Furnaces的熔炉
								if (className.contains("ironfurnaces")) {
									// 获取物品处理器以读取槽位
									java.lang.reflect.Method getItemMethod = targetEntity.getClass().getMethod("getItem", int.class);
									// getItem is found with Class.getMethod, so it must be a
									// public method taking an int. Slot 1 is read as the fuel slot
									// in both modes. If the method is absent,
									// NoSuchMethodException goes to the outer catch.
									ItemStack fuelSlot = (ItemStack) getItemMethod.invoke(targetEntity, 1); // FUEL_SLOT
									
									// 检查发电机增幅器 (槽位 5)
									boolean isGeneratorMode = false;
									// Slot 5 decides the mode. An item whose registry id contains
									// augment_generator selects generator handling; an empty slot
									// or any other item keeps furnace handling.
									ItemStack rightAugmentStack = (ItemStack) getItemMethod.invoke(targetEntity, 5);
									if (rightAugmentStack != null && !rightAugmentStack.isEmpty()) {
										String rightRegistryId = BuiltInRegistries.ITEM.getKey(rightAugmentStack.getItem()).toString();
										if (rightRegistryId.contains("augment_generator")) {
											isGeneratorMode = true;
										}
									}
									
									if (isGeneratorMode) {
										// 这是一个发电机，注入 generatorBurn
										java.lang.reflect.Field genBurnField = targetEntity.getClass().getField("generatorBurn");
										genBurnField.setAccessible(true);
										double currentGenBurn = genBurnField.getDouble(targetEntity);
										
										// 如果生成器没在燃烧，且燃料槽为空；generatorBurn 是双精度浮点数字段
										if (currentGenBurn <= 0 && fuelSlot.isEmpty()) {
											// Worked values: the base is 20000. An augment_fuel
											// item in slot 4 gives 40000, augment_speed gives
											// 10000, and anything else leaves 20000. Halving here
											// adds nothing, unlike the furnace path.
											int generatorScaledBurnTime = 20000;
											ItemStack greenAugmentStack = (ItemStack) getItemMethod.invoke(targetEntity, 4);
											if (greenAugmentStack != null && !greenAugmentStack.isEmpty()) {
												String itemRegistryId = BuiltInRegistries.ITEM.getKey(greenAugmentStack.getItem()).toString();
												if (itemRegistryId.contains("augment_fuel")) {
													generatorScaledBurnTime *= 2;
												} else if (itemRegistryId.contains("augment_speed")) {
													generatorScaledBurnTime /= 2;
												}
											}
											// setDouble widens the int value into the double
											// field.
											genBurnField.setDouble(targetEntity, generatorScaledBurnTime);
											try {
												// generatorRecentRecipeRF receives the same number
												// as an int. Only NoSuchFieldException is tolerated
												// here; any other reflection error reaches the outer
												// catch.
												java.lang.reflect.Field recentRfField = targetEntity.getClass().getField("generatorRecentRecipeRF");
												recentRfField.setAccessible(true);
												recentRfField.setInt(targetEntity, generatorScaledBurnTime);
											} catch (NoSuchFieldException e) {
												// 如果该字段不存在，忽略即可
											}
											// setChanged marks the block entity dirty, so the
											// edited fields are saved with its chunk.
											targetEntity.setChanged();
										} else {
											// Returning here skips the drain and the LIT update. A
											// generator that is still burning, or that has fuel in
											// slot 1, costs no fluid.
											return;
										}
									} else {
										// 这是一个普通熔炉，注入 furnaceBurnTime
										// 通过反射获取 furnaceBurnTime 字段
										java.lang.reflect.Field burnTimeField = targetEntity.getClass().getField("furnaceBurnTime");
										burnTimeField.setAccessible(true);
										burnTimeField.getInt(targetEntity);
										
										// 物品槽位: 输入 0, 燃料 1, 输出 2
										ItemStack inputSlot = (ItemStack) getItemMethod.invoke(targetEntity, 0);
										ItemStack outputSlot = (ItemStack) getItemMethod.invoke(targetEntity, 2);
										// 燃料槽不为空或输入槽没有物品时不处理
										if (fuelSlot.getCount() != 0 || inputSlot.getCount() <= 0) {
											return;
										}
										// 检查输入槽物品是否能炼制
										if (world instanceof Level) {
											Level level = (Level) world;
											// 根据增幅器确定使用哪种配方类型
											RecipeType<?> activeRecipeType = RecipeType.SMELTING;
											
											// 检查增幅器槽位 (槽位 3)
											ItemStack processingAugmentStack = (ItemStack) getItemMethod.invoke(targetEntity, 3);
											// Slot 3 picks the recipe type by a substring of the
											// item's registry id: augment_blasting gives BLASTING,
											// augment_smoking gives SMOKING, and otherwise
											// SMELTING is used.
											if (processingAugmentStack != null && !processingAugmentStack.isEmpty()) {
												String augmentId = BuiltInRegistries.ITEM.getKey(processingAugmentStack.getItem()).toString();
												if (augmentId.contains("augment_blasting")) {
													activeRecipeType = RecipeType.BLASTING;
												} else if (augmentId.contains("augment_smoking")) {
													activeRecipeType = RecipeType.SMOKING;
												}
											}
											
											// The unchecked cast lets one lookup serve all three
											// vanilla cooking types, which share
											// SingleRecipeInput. The input passed in is a copy of
											// the slot's stack.
											Optional<?> recipeOptional = level.getRecipeManager()
													.getRecipeFor((RecipeType<Recipe<SingleRecipeInput>>) activeRecipeType, new SingleRecipeInput(inputSlot.copy()),
															level);
											if (!recipeOptional.isPresent()) {
												return;
											}
											// getRecipeFor yields a RecipeHolder, so this cast
											// holds. The declared result item is used only for the
											// output-space test that follows.
											RecipeHolder<?> recipeHolder = (RecipeHolder<?>) recipeOptional.get();
											ItemStack recipeResult = recipeHolder.value().getResultItem(level.registryAccess());
											
											// 检查输出槽是否能接收结果
											if (!outputSlot.isEmpty()) {
												// An occupied output slot must hold the same item
												// with the same components and still have room. For
												// example, 60 items plus a result of 5 fails against
												// a stack limit of 64, while 59 plus 5 passes. An
												// empty output slot always passes.
												boolean itemsMatch = ItemStack.isSameItemSameComponents(outputSlot, recipeResult);
												boolean hasSpace = outputSlot.getCount() + recipeResult.getCount() <= outputSlot.getMaxStackSize();
												if (!itemsMatch || !hasSpace) {
													// 输出槽不能接收，不能炼制
													return;
												}
											}
											
											// 根据增幅器调整 burnTime
											java.lang.reflect.Method getCookTimeMethod = targetEntity.getClass().getMethod("getCookTime");
											// getCookTime must be public and return an int,
											// because its result is unboxed from Object. The
											// scaling below is cookTime times 100 in effect: 200
											// gives 20000 and 100 gives 10000. The intermediate
											// cookTime * 20000 overflows int once cookTime passes
											// 107374.
											int cookTime = (int) getCookTimeMethod.invoke(targetEntity);
											// 以 200 ticks 的 getCookTime 对应 20000 的燃烧时间为基准进行缩放
											int scaledBurnTime = (cookTime * 20000 / 200);
											
											// 检查燃料/速度增幅器 (槽位 4)
											ItemStack greenAugmentStack = (ItemStack) getItemMethod.invoke(targetEntity, 4);
											// Slot 4 then adjusts the value. augment_fuel doubles
											// it (20000 becomes 40000). augment_speed halves it
											// and adds 1 (20000 becomes 10001, 10000 becomes
											// 5001). An empty slot or any other item leaves it
											// unchanged.
											if (greenAugmentStack != null && !greenAugmentStack.isEmpty()) {
												String itemRegistryId = BuiltInRegistries.ITEM.getKey(greenAugmentStack.getItem()).toString();
												if (itemRegistryId.contains("augment_fuel")) {
													// 燃料增幅器：给燃烧时间加倍
													scaledBurnTime *= 2;
												} else if (itemRegistryId.contains("augment_speed")) {
													// 速度增幅器：缩短燃烧时间（加倍速度）
													scaledBurnTime = (scaledBurnTime / 2) + 1;
												}
											}
											
											// 使用调整后的 burnTime
											burnTimeField.setInt(targetEntity, scaledBurnTime);
											// 尝试获取 cookTime（如果存在）
											try {
												// A missing cookTime field is ignored. A field that
												// is not an int throws IllegalArgumentException,
												// which the outer catch logs.
												java.lang.reflect.Field cookTimeField = targetEntity.getClass().getField("cookTime");
												cookTimeField.setAccessible(true);
												int currentCookTime = cookTimeField.getInt(targetEntity);
												// 如果 cookTime 为 0 或负数，初始化为 1，否则保持原值
												if (currentCookTime <= 0) {
													cookTimeField.setInt(targetEntity, 1);
												}
											} catch (NoSuchFieldException e) {
												// 某些炉子可能没有 cookTime 字段，忽略即可
											}
											
											// 标记方块实体为已更改，确保状态被保存
											targetEntity.setChanged();
										}
									}
								} else {
									return;
								}
							} catch (Exception e) {
								// 如果反射调用失败，记录错误但不中断执行
								e.printStackTrace();
							}
						}
						// 消耗流体储液箱中的流体
						if (world instanceof ILevelExtension ex) {
							// The returns inside the reflective block are the only exits that skip
							// this drain and the LIT update. A caught exception does not skip them.
							IFluidHandler fluidHandler = ex.getCapability(Capabilities.FluidHandler.BLOCK, (BlockPos.containing(x, y, z)), null);
							// Draining with EXECUTE commits the removal. The 1000 requested
							// matches the amount required to start, so each fuelling spends the
							// whole checked quantity.
							if (fluidHandler != null)
								fluidHandler.drain(1000, IFluidHandler.FluidAction.EXECUTE);
						}
						// Flag 3 notifies neighbours and sends the change to clients. Once LIT is
						// true, the guard above skips this target on later ticks for as long as it
						// stays lit.
						world.setBlock(BlockPos.containing(fx, fy, fz),
								(world.getBlockState(BlockPos.containing(fx, fy, fz))).setValue(AbstractFurnaceBlock.LIT, true), 3);
					}
				} else if ("create:blaze_burner".equals((BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()))) {
					// 如果该位置方块是blazeBurner，仅当 blaze 状态为 SMOULDERING 时注入燃料并消耗流体
					String blazeState = (((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock().getStateDefinition().getProperty("blaze") instanceof EnumProperty _ep)
							? (world.getBlockState(BlockPos.containing(fx, fy, fz))).getValue(_ep).toString()
							: "");
					// The blaze property's value is compared through toString, so only a value
					// whose string form is SMOULDERING matches. A block with no enum property
					// named blaze yields an empty string and is skipped. No LIT check applies to
					// this branch.
					if ("SMOULDERING".equals(blazeState)) {
						// 注入燃料到burnTimeRemaining
						if (world instanceof ServerLevel _serverLevel)
							_serverLevel.getServer().getCommands().performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL, new Vec3(fx, fy, fz), Vec2.ZERO, _serverLevel, 4, "",
											Component.literal(""), _serverLevel.getServer(), null).withSuppressedOutput(),
									"data merge block ~ ~ ~ {fuelLevel:1}");
						// Both merges run from a command source placed at the target with
						// permission level 4 and suppressed output, so "~ ~ ~" resolves to the
						// target block. fuelLevel is written before burnTimeRemaining. The
						// commands need a ServerLevel, while the drain needs only ILevelExtension.
						if (world instanceof ServerLevel _serverLevel)
							_serverLevel.getServer().getCommands().performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL, new Vec3(fx, fy, fz), Vec2.ZERO, _serverLevel, 4, "",
											Component.literal(""), _serverLevel.getServer(), null).withSuppressedOutput(),
									"data merge block ~ ~ ~ {burnTimeRemaining:20000}");
						// 消耗流体储液箱中的流体
						if (world instanceof ILevelExtension ex) {
							IFluidHandler fluidHandler = ex.getCapability(Capabilities.FluidHandler.BLOCK, (BlockPos.containing(x, y, z)), null);
							if (fluidHandler != null)
								fluidHandler.drain(1000, IFluidHandler.FluidAction.EXECUTE);
						}
					}
				} else if ((BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).startsWith("simulated:")
						&& (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).endsWith("portable_engine")) {
					// LIT is checked here but never set. This branch only writes BurnTime 20000
					// through a command and drains the adapter.
					if (!((world.getBlockState(BlockPos.containing(fx, fy, fz))).hasProperty(AbstractFurnaceBlock.LIT) && (world.getBlockState(BlockPos.containing(fx, fy, fz))).getValue(AbstractFurnaceBlock.LIT))) {
						// 注入燃料到BurnTime
						if (world instanceof ServerLevel _serverLevel)
							_serverLevel.getServer().getCommands().performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL, new Vec3(fx, fy, fz), Vec2.ZERO, _serverLevel, 4, "",
											Component.literal(""), _serverLevel.getServer(), null).withSuppressedOutput(),
									"data merge block ~ ~ ~ {BurnTime:20000}");
						// 消耗流体储液箱中的流体
						if (world instanceof ILevelExtension ex) {
							IFluidHandler fluidHandler = ex.getCapability(Capabilities.FluidHandler.BLOCK, (BlockPos.containing(x, y, z)), null);
							if (fluidHandler != null)
								fluidHandler.drain(1000, IFluidHandler.FluidAction.EXECUTE);
						}
					}
				} else if (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString().equals("clayworks:kiln")) {
					// Only a kiln whose block entity extends AbstractFurnaceBlockEntity is
					// handled, which gives direct getItem access to slots 0, 1 and 2.
					if (world.getBlockEntity(BlockPos.containing(fx, fy, fz)) instanceof AbstractFurnaceBlockEntity _te) {
						// The first gate applies the SMELTING checks: an empty fuel slot, a
						// non-empty input, a smelting recipe, and an output slot that is empty or
						// can stack the result. map returns false when the output cannot take the
						// result, and orElse covers the case of no recipe.
						if ((_te.getItem(1).getCount() == 0 && _te.getItem(0).getCount() > 0) && world instanceof Level && ((Level) world).getRecipeManager().getRecipeFor(RecipeType.SMELTING,
								new SingleRecipeInput(_te.getItem(0).copy()), (Level) world).map(recipeHolder -> {
									ItemStack recipeResult = recipeHolder.value().getResultItem(((Level) world).registryAccess());
									if (!_te.getItem(2).isEmpty()) {
										return ItemStack.isSameItemSameComponents(_te.getItem(2), recipeResult) && _te.getItem(2).getCount() + recipeResult.getCount() <= _te.getItem(2).getMaxStackSize();
									}
									return true;
								}).orElse(false)) {
							// The second gate requires the kiln to be unlit and a recipe of the
							// registry type clayworks:baking to exist. If that type is not
							// registered, the instanceof test fails and Optional.empty() keeps the
							// branch from running. The input therefore needs both a smelting and a
							// baking recipe.
							if (!(world
									.getBlockState(BlockPos.containing(fx, fy, fz))
									.hasProperty(AbstractFurnaceBlock.LIT)
									&& (world
											.getBlockState(BlockPos.containing(fx, fy, fz))
											.getValue(AbstractFurnaceBlock.LIT)))
									&& (BuiltInRegistries.RECIPE_TYPE.get(ResourceLocation.fromNamespaceAndPath("clayworks", "baking")) instanceof RecipeType<?> _recipeType && world instanceof Level _level
											? _level.getRecipeManager().getRecipeFor((RecipeType<Recipe<SingleRecipeInput>>) _recipeType, new SingleRecipeInput(_te.getItem(0).copy()), _level)
											: Optional.empty()).isPresent()) {
								// 方块内输入物品存在烘烤配方
								{
									// The kiln receives BurnTime 10001 through the same silent
									// command source used by the other command branches.
									if (world instanceof ServerLevel _serverLevel)
										_serverLevel.getServer().getCommands().performPrefixedCommand(
												new CommandSourceStack(CommandSource.NULL, new Vec3(fx, fy, fz), Vec2.ZERO, _serverLevel, 4, "", Component.literal(""), _serverLevel.getServer(), null)
														.withSuppressedOutput(),
												"data merge block ~ ~ ~ {BurnTime:10001}");
								}
								// 消耗流体储液箱中的流体
								if (world instanceof ILevelExtension ex) {
									IFluidHandler fluidHandler = ex.getCapability(Capabilities.FluidHandler.BLOCK, (BlockPos.containing(x, y, z)), null);
									if (fluidHandler != null)
										fluidHandler.drain(1000, IFluidHandler.FluidAction.EXECUTE);
								}
								// Setting LIT makes the kiln's second gate skip it on later ticks
								// while it stays lit. Here the drain comes before the LIT update.
								world.setBlock(BlockPos.containing(fx, fy, fz),
										(world.getBlockState(BlockPos.containing(fx, fy, fz))).setValue(AbstractFurnaceBlock.LIT, true), 3);
							}
						}
					}
				} else if (itemFromBlockInventory(world, BlockPos.containing(fx, fy, fz), 1).getCount() == 0 && itemFromBlockInventory(world, BlockPos.containing(fx, fy, fz), 0).getCount() > 0) {
					// This branch is reached by the vanilla furnace, blast furnace and smoker, the
					// three brick ids and the mysticalagriculture furnace. Slots are read through
					// the item handler capability. A target exposing no handler reads slot 0 as
					// empty, so it never gets this far.
					RecipeType targetRecipeType = RecipeType.SMELTING;

					ItemStack inputStack = itemFromBlockInventory(world, BlockPos.containing(fx, fy, fz), 0);
					ItemStack outputStack = itemFromBlockInventory(world, BlockPos.containing(fx, fy, fz), 2);

					if (world instanceof Level) {
						Level level = (Level) world;
						BlockState targetState = world.getBlockState(BlockPos.containing(fx, fy, fz));
						String targetRegKey = (BuiltInRegistries.BLOCK.getKey(targetState.getBlock()).toString());

						// Blast furnace kinds use BLASTING and smoker kinds use SMOKING. The
						// furnace, brick furnace and mysticalagriculture furnace keep SMELTING.
						if (targetState.getBlock() == Blocks.BLAST_FURNACE || targetRegKey.equals("brickfurnace:brick_blast_furnace")) {
							targetRecipeType = RecipeType.BLASTING;
						} else if (targetState.getBlock() == Blocks.SMOKER || targetRegKey.equals("brickfurnace:brick_smoker")) {
							targetRecipeType = RecipeType.SMOKING;
						}

						Optional<?> recipeOptional = level.getRecipeManager().getRecipeFor((RecipeType<Recipe<SingleRecipeInput>>) targetRecipeType,
								new SingleRecipeInput(inputStack.copy()), level);

						// A missing recipe, or an output slot that cannot take the result, ends
						// the tick before any block is touched or any fluid is spent.
						if (!recipeOptional.isPresent())
							return;

						RecipeHolder<?> recipeHolder = (RecipeHolder<?>) recipeOptional.get();
						ItemStack recipeResult = recipeHolder.value().getResultItem(level.registryAccess());

						if (!outputStack.isEmpty()) {
							boolean itemsMatch = ItemStack.isSameItemSameComponents(outputStack, recipeResult);
							boolean hasSpace = outputStack.getCount() + recipeResult.getCount() <= outputStack.getMaxStackSize();
							if (!itemsMatch || !hasSpace)
								return;
						}
					}

					// The mysticalagriculture furnace is fuelled by editing its saved data rather
					// than by a command. The block entity is serialised, FuelLeft and
					// FuelItemValue are overwritten, and the tag is loaded back.
					if ((BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).equals("mysticalagriculture:furnace")) {
						BlockPos targetPos = BlockPos.containing(fx, fy, fz);
						if (world instanceof ServerLevel) {
							ServerLevel sl = (ServerLevel) world;
							BlockEntity be = sl.getBlockEntity(targetPos);
							if (be != null) {
								CompoundTag nbt = be.saveWithFullMetadata(sl.registryAccess());
								// CompoundTag.getInt returns 0 for a missing key, so a tag without
								// FuelLeft counts as out of fuel.
								int fuelLeft = nbt.getInt("FuelLeft");
								// 燃料未耗尽时拒绝填充，避免提前充能
								if (fuelLeft != 0) {
									return;
								}
								// The input and smelting checks are repeated against the
								// ServerLevel's recipe manager. An empty input or no smelting
								// recipe returns without draining.
								ItemStack inputItem = itemFromBlockInventory(world, targetPos, 0);
								if (inputItem.isEmpty()) {
									return;
								}
								if (!sl.getRecipeManager()
										.getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(inputItem.copy()), sl)
										.isPresent()) {
									return;
								}
								// Both keys are set to 400000. Loading the edited tag back applies
								// them to the live block entity, setChanged saves it, and
								// sendBlockUpdated with flag 3 pushes the change to clients.
								int maxFuel = 400000;
								nbt.putInt("FuelLeft", maxFuel);
								nbt.putInt("FuelItemValue", maxFuel);
								be.loadWithComponents(nbt, sl.registryAccess());
								be.setChanged();
								sl.sendBlockUpdated(targetPos, be.getBlockState(), be.getBlockState(), 3);
								// 消耗流体储液箱中的流体
								if (world instanceof ILevelExtension ex) {
									IFluidHandler fluidHandler = ex.getCapability(Capabilities.FluidHandler.BLOCK, (BlockPos.containing(x, y, z)), null);
									if (fluidHandler != null)
										fluidHandler.drain(1000, IFluidHandler.FluidAction.EXECUTE);
								}
							}
						}
					}

					// This LIT-guarded chain also runs for the mysticalagriculture furnace after
					// its own fuelling. That block is none of the three kinds below, so it reaches
					// the final return before any second drain.
					if (!((world.getBlockState(BlockPos.containing(fx, fy, fz))).hasProperty(AbstractFurnaceBlock.LIT) && (world.getBlockState(BlockPos.containing(fx, fy, fz))).getValue(AbstractFurnaceBlock.LIT))) {
						// 注入熔炉燃烧时间
						if ((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock() == Blocks.FURNACE
								|| (BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString()).equals("brickfurnace:brick_furnace")) {
							// Each kind checks its own recipe type again before writing BurnTime.
							// Furnace and brick furnace get 20001; the blast furnace and smoker
							// kinds get 10001.
							if (!(world instanceof Level && ((Level) world).getRecipeManager().getRecipeFor(RecipeType.SMELTING,
									new SingleRecipeInput(itemFromBlockInventory(world, BlockPos.containing(fx, fy, fz), 0).copy()), (Level) world).isPresent()))
								return;
							if (world instanceof ServerLevel _serverLevel)
								_serverLevel.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(fx, fy, fz), Vec2.ZERO, _serverLevel, 4, "", Component.literal(""), _serverLevel.getServer(), null)
												.withSuppressedOutput(),
										"data merge block ~ ~ ~ {BurnTime:20001}");
						} else if ((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock() == Blocks.BLAST_FURNACE
								|| BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString().equals("brickfurnace:brick_blast_furnace")) {
							if (!(world instanceof Level && ((Level) world).getRecipeManager().getRecipeFor(RecipeType.BLASTING,
									new SingleRecipeInput(itemFromBlockInventory(world, BlockPos.containing(fx, fy, fz), 0).copy()), (Level) world).isPresent()))
								return;
							if (world instanceof ServerLevel _serverLevel)
								_serverLevel.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(fx, fy, fz), Vec2.ZERO, _serverLevel, 4, "", Component.literal(""), _serverLevel.getServer(), null)
												.withSuppressedOutput(),
										"data merge block ~ ~ ~ {BurnTime:10001}");
						} else if ((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock() == Blocks.SMOKER
								|| BuiltInRegistries.BLOCK.getKey((world.getBlockState(BlockPos.containing(fx, fy, fz))).getBlock()).toString().equals("brickfurnace:brick_smoker")) {
							if (!(world instanceof Level && ((Level) world).getRecipeManager().getRecipeFor(RecipeType.SMOKING,
									new SingleRecipeInput(itemFromBlockInventory(world, BlockPos.containing(fx, fy, fz), 0).copy()), (Level) world).isPresent()))
								return;
							if (world instanceof ServerLevel _serverLevel)
								_serverLevel.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(fx, fy, fz), Vec2.ZERO, _serverLevel, 4, "", Component.literal(""), _serverLevel.getServer(), null)
												.withSuppressedOutput(),
										"data merge block ~ ~ ~ {BurnTime:10001}");
						} else {
							// Any other target ends here with no command, no LIT change and no
							// drain.
							return;
						}
						// The LIT update reads the block state fresh, after the command has run,
						// and happens before the drain.
						world.setBlock(BlockPos.containing(fx, fy, fz), (world.getBlockState(BlockPos.containing(fx, fy, fz))).setValue(AbstractFurnaceBlock.LIT, true), 3);
						// 消耗流体储液箱中的流体
						if (world instanceof ILevelExtension ex) {

							IFluidHandler fluidHandler = ex.getCapability(Capabilities.FluidHandler.BLOCK, (BlockPos.containing(x, y, z)), null);
							if (fluidHandler != null)
								fluidHandler.drain(1000, IFluidHandler.FluidAction.EXECUTE);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the adapter's facing. A property named facing that holds a Direction wins. Otherwise
	 * an AXIS or HORIZONTAL_AXIS property is turned into its positive direction, so axis Y gives
	 * UP and axis X gives EAST. A block with none of these faces NORTH, which puts the target at z
	 * - 1.
	 */
	private static Direction getBlockDirection(LevelAccessor world, BlockPos pos) {
		BlockState blockState = world.getBlockState(pos);
		Property<?> property = blockState.getBlock().getStateDefinition().getProperty("facing");
		if (property != null && blockState.getValue(property) instanceof Direction)
			return (Direction) blockState.getValue(property);
		else if (blockState.hasProperty(BlockStateProperties.AXIS))
			return Direction.fromAxisAndDirection(blockState.getValue(BlockStateProperties.AXIS), Direction.AxisDirection.POSITIVE);
		else if (blockState.hasProperty(BlockStateProperties.HORIZONTAL_AXIS))
			return Direction.fromAxisAndDirection(blockState.getValue(BlockStateProperties.HORIZONTAL_AXIS), Direction.AxisDirection.POSITIVE);
		return Direction.NORTH;
	}

	/**
	 * Reads the amount held in one tank of the block's fluid handler. A null direction asks for
	 * the side-less capability. A level without capability support, or a block without a handler,
	 * reads as 0.
	 */
	private static int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank, Direction direction) {
		if (level instanceof ILevelExtension _ext) {
			IFluidHandler _fluidHandler = _ext.getCapability(Capabilities.FluidHandler.BLOCK, pos, direction);
			if (_fluidHandler != null)
				return _fluidHandler.getFluidInTank(tank).getAmount();
		}
		return 0;
	}

	/**
	 * Returns the stack in slot slotid of the block's item handler, or ItemStack.EMPTY when there
	 * is no handler. Callers can therefore test getCount() and isEmpty() without null checks.
	 */
	private static ItemStack itemFromBlockInventory(LevelAccessor world, BlockPos pos, int slotid) {
		if (world instanceof ILevelExtension ext) {
			IItemHandler itemHandler = ext.getCapability(Capabilities.ItemHandler.BLOCK,
			 pos, null);
			if (itemHandler != null) {
				return itemHandler.getStackInSlot(slotid);
			}
		}
		return ItemStack.EMPTY;
	}
}
