/*
 * Test helper shared by the test classes. Its static initializer runs the mod loader the first
 * time the class is touched. place puts an adapter at the fixed ADAPTER position and returns its
 * block entity, and pipeIn fills that adapter's tank through the block fluid capability.
 */
package com.jaltavo.createfurnacelavaadapter;

import com.jaltavo.createfurnacelavaadapter.block.entity.FurnaceLavaAdapterBlockEntity;
import com.jaltavo.createfurnacelavaadapter.init.CreateFurnaceLavaAdapterModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Loads the mod once through the stand-in loader, as the client, and places adapters as a player does.
 */
final class TestGame {
	static final BlockPos ADAPTER = new BlockPos(0, 64, 0);

	static {
		try {
			ModLoader.load(Dist.CLIENT);
		} catch (Exception e) {
			// A static initializer cannot throw a checked exception. Wrapping it fails the class's
			// initialization, and later uses then get NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	static FurnaceLavaAdapterBlockEntity place(ServerLevel level, Direction look) {
		// The look direction becomes FACING through the block's getStateForPlacement.
		CreateFurnaceLavaAdapterModItems.FURNACE_LAVA_ADAPTER.get().place(new BlockPlaceContext(level, ADAPTER, look));
		return (FurnaceLavaAdapterBlockEntity) level.getBlockEntity(ADAPTER);
	}

	static int pipeIn(ServerLevel level, Fluid fluid, int amount) {
		// Returns the mB accepted, and EXECUTE commits the fill. UP is used, but any side reaches
		// the same tank.
		return level.getCapability(Capabilities.FluidHandler.BLOCK, ADAPTER, Direction.UP).fill(new FluidStack(fluid, amount), IFluidHandler.FluidAction.EXECUTE);
	}
}
