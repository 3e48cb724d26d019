/*
 * Renders one adapter into a recording BufferBuilder and checks the geometry. The first 16
 * vertices are lava whose length and texture follow the tank level; the 20 after them are a piston
 * head just past the lava's end. Facing rotates the whole drawing, and lava ignores the passed
 * light while the head uses it.
 */
package com.jaltavo.createfurnacelavaadapter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;

import com.jaltavo.createfurnacelavaadapter.block.entity.FurnaceLavaAdapterBlockEntity;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.material.Fluids;

class FurnaceLavaAdapterEntityRendererTest {
	/**
	 * Any packed value distinct from FULL_BRIGHT works, so the light test can tell which vertices
	 * take the light passed in.
	 */
	private static final int BLOCK_LIGHT = 0xA000A0;

	@SuppressWarnings("unchecked")
	private static List<Vertex> render(Direction facing, int lava) {
		ServerLevel level = new ServerLevel();
		FurnaceLavaAdapterBlockEntity adapter = TestGame.place(level, facing);
		TestGame.pipeIn(level, Fluids.LAVA, lava);
		var renderer = (BlockEntityRenderer<FurnaceLavaAdapterBlockEntity>) BlockEntityRenderers
				.createEntityRenderers(new BlockEntityRendererProvider.Context()).get(adapter.getType());
		BufferBuilder buffer = new BufferBuilder();
		// Every render type maps to the same buffer, so the returned list holds all vertices in
		// drawing order.
		renderer.render(adapter, 0, new PoseStack(), type -> buffer, BLOCK_LIGHT, OverlayTexture.NO_OVERLAY);
		return buffer.vertices;
	}

	private static void assertRange(double min, double max, List<Vertex> vertices, ToDoubleFunction<Vertex> axis) {
		// The 1e-3 tolerance absorbs float rounding and lets the 0.5624 and 0.1874 bounds stand
		// for edges one sixteenth past the lava.
		assertEquals(min, vertices.stream().mapToDouble(axis).min().orElseThrow(), 1e-3);
		assertEquals(max, vertices.stream().mapToDouble(axis).max().orElseThrow(), 1e-3);
	}

	@Test
	void halfTankDrawsLavaToTheCentreAndThePistonHeadJustBeyond() {
		List<Vertex> vertices = render(Direction.NORTH, 500);
		assertEquals(36, vertices.size());
		// Worked example: 500 of 1000 mB gives 6/16 of length, running from z 2/16 = 0.125 to 8/16
		// = 0.5, the block's centre.
		assertRange(0.125, 0.5, vertices.subList(0, 16), v -> v.position.z);
		assertRange(0.25, 0.75, vertices.subList(0, 16), v -> v.position.x);
		// The head starts where the lava ends; with an empty tank it sits at 0.125 alone, 20
		// vertices in all.
		assertRange(0.5, 0.5624, vertices.subList(16, 36), v -> v.position.z);
	}

	@Test
	void emptyTankDrawsThePistonHeadAlone() {
		List<Vertex> vertices = render(Direction.NORTH, 0);
		assertEquals(20, vertices.size());
		assertRange(0.125, 0.1874, vertices, v -> v.position.z);
	}

	@Test
	void facingTurnsTheDrawing() {
		// Turned EAST, the lava runs from x 0.875 back to 0.5, the same 6/16 as NORTH mirrored
		// onto the other axis.
		assertRange(0.5, 0.875, render(Direction.EAST, 500).subList(0, 16), v -> v.position.x);
		assertRange(0.5, 0.875, render(Direction.UP, 500).subList(0, 16), v -> v.position.y);
	}

	@Test
	void lavaIsFullBrightAndThePistonHeadTakesTheBlockLight() {
		List<Vertex> vertices = render(Direction.NORTH, 500);
		// Lava stays at FULL_BRIGHT whatever light the caller passes in.
		vertices.subList(0, 16).forEach(v -> assertEquals(LightTexture.FULL_BRIGHT, v.light));
		vertices.subList(16, 36).forEach(v -> assertEquals(BLOCK_LIGHT, v.light));
	}

	@Test
	void lavaUvFollowsTheTankLevel() {
		TextureAtlasSprite lava = Minecraft.getInstance().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS)
				.getSprite(ResourceLocation.fromNamespaceAndPath("minecraft", "block/lava_still"));
		float vSpan = lava.getV1() - lava.getV0();
		// Worked example: v starts a quarter into the sprite and grows with the tank, 4/16 + 6/16
		// = 10/16 at 500 mB and the full sprite height at 1000.
		assertRange(lava.getV0() + vSpan / 4, lava.getV0() + vSpan * 10 / 16, render(Direction.NORTH, 500).subList(0, 16), v -> v.v);
		assertRange(lava.getV0() + vSpan / 4, lava.getV1(), render(Direction.NORTH, 1000).subList(0, 16), v -> v.v);
	}
}
