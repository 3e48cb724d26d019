/*
 * Checks the mod's wiring as a player would meet it: registry entries under one id, the fluid
 * capability, the renderer, placement facing, the tank's lava-only capacity, and a tank that
 * survives both the saved tag and the client update packet.
 */
package com.jaltavo.createfurnacelavaadapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.jaltavo.createfurnacelavaadapter.block.FurnaceLavaAdapterBlock;
import com.jaltavo.createfurnacelavaadapter.block.entity.FurnaceLavaAdapterBlockEntity;
import com.jaltavo.createfurnacelavaadapter.init.CreateFurnaceLavaAdapterModBlocks;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;

class FurnaceLavaAdapterModTest {
	/**
	 * JUnit makes a new instance for each test method, so every test starts with an empty level.
	 */
	private final ServerLevel level = new ServerLevel();

	@Test
	void startRegistersTheBlockItsItemTheBlockEntityTheFluidCapabilityAndTheRenderer() {
		// Going through TestGame first runs its static initializer, which loads the mod before any
		// registry is queried.
		FurnaceLavaAdapterBlockEntity adapter = TestGame.place(level, Direction.NORTH);
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath("create_furnace_lava_adapter", "furnace_lava_adapter");
		assertInstanceOf(FurnaceLavaAdapterBlock.class, BuiltInRegistries.BLOCK.get(id));
		assertSame(CreateFurnaceLavaAdapterModBlocks.FURNACE_LAVA_ADAPTER.get(), ((BlockItem) BuiltInRegistries.ITEM.get(id)).getBlock());
		BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id);
		assertSame(type, adapter.getType());
		// A null side still reaches the tank, because the capability provider ignores the side.
		assertSame(adapter.getFluidTank(), level.getCapability(Capabilities.FluidHandler.BLOCK, TestGame.ADAPTER, null));
		// The renderer is expected because TestGame loads the mod as the client.
		assertInstanceOf(FurnaceLavaAdapterEntityRenderer.class, BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context()).get(type));
	}

	@Test
	void placingFacesTheDirectionThePlayerLooks() {
		assertEquals(Direction.EAST, TestGame.place(level, Direction.EAST).getBlockState().getValue(FurnaceLavaAdapterBlock.FACING));
	}

	@Test
	void tankTakesLavaUpTo1000AndRefusesWater() {
		FurnaceLavaAdapterBlockEntity adapter = TestGame.place(level, Direction.NORTH);
		assertEquals(0, TestGame.pipeIn(level, Fluids.WATER, 500));
		assertEquals(600, TestGame.pipeIn(level, Fluids.LAVA, 600));
		// Only 400 of the second 600 fit, since 600 are already in the 1000 mB tank.
		assertEquals(400, TestGame.pipeIn(level, Fluids.LAVA, 600));
		assertEquals(1000, adapter.getFluidTank().getFluidAmount());
	}

	@Test
	void tankComesBackTheSameFromTheSavedTagAndTheUpdatePacket() {
		FurnaceLavaAdapterBlockEntity adapter = TestGame.place(level, Direction.NORTH);
		TestGame.pipeIn(level, Fluids.LAVA, 700);
		// A separate entity loads the full save, so the fluid and amount must come back from the
		// fluidTank key alone.
		FurnaceLavaAdapterBlockEntity loaded = new FurnaceLavaAdapterBlockEntity(TestGame.ADAPTER, adapter.getBlockState());
		loaded.loadWithComponents(adapter.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
		assertSame(Fluids.LAVA, loaded.getFluidTank().getFluid().getFluid());
		assertEquals(700, loaded.getFluidTank().getFluidAmount());
		FurnaceLavaAdapterBlockEntity client = new FurnaceLavaAdapterBlockEntity(TestGame.ADAPTER, adapter.getBlockState());
		// The packet's tag is the full save, so a client-side entity sees the same 700 mB.
		client.loadWithComponents(adapter.getUpdatePacket().getTag(), level.registryAccess());
		assertEquals(700, client.getFluidTank().getFluidAmount());
	}
}
