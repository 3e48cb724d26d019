/*
 * Runs the adapter through one pass in a single ServerLevel, in the order the code needs. The
 * loader runs first so the deferred holders can resolve. The recipe goes in before the furnace is
 * filled, the adapter is placed facing the furnace, and lava enters through the fluid capability.
 * The renderer then draws from that tank level, and one tick lets the adapter act on the furnace.
 * Each printed line shows the result of one stage.
 */
package example;

import java.util.DoubleSummaryStatistics;
import java.util.List;

import com.jaltavo.createfurnacelavaadapter.block.entity.FurnaceLavaAdapterBlockEntity;
import com.jaltavo.createfurnacelavaadapter.init.CreateFurnaceLavaAdapterModItems;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Loads the mod, sets a furnace with raw iron, places the adapter against it, pipes in 1000 mB of
 * lava, renders the adapter once and ticks once.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		ModLoader.load(Dist.CLIENT);
		ServerLevel level = new ServerLevel();
		level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("minecraft", "iron_ingot"),
				new SmeltingRecipe(Items.RAW_IRON, new ItemStack(Items.IRON_INGOT, 1)))));
		// The furnace sits one block north of the adapter: (0,64,0) plus NORTH's step of (0,0,-1)
		// gives (0,64,-1), the block the adapter will face.
		BlockPos furnacePos = new BlockPos(0, 64, -1);
		BlockPos adapterPos = new BlockPos(0, 64, 0);
		level.setBlock(furnacePos, Blocks.FURNACE.defaultBlockState(), 3);
		((AbstractFurnaceBlockEntity) level.getBlockEntity(furnacePos)).setItem(0, new ItemStack(Items.RAW_IRON, 8));
		// Placing through the block item rather than setBlock runs getStateForPlacement, so the
		// NORTH passed here becomes the adapter's FACING and points it at furnacePos.
		CreateFurnaceLavaAdapterModItems.FURNACE_LAVA_ADAPTER.get().place(new BlockPlaceContext(level, adapterPos, Direction.NORTH));

		// The capability provider ignores the side, so UP reaches the same tank as any other face.
		// fill returns the mB accepted, here all 1000, since the empty tank holds exactly 1000.
		int filled = level.getCapability(Capabilities.FluidHandler.BLOCK, adapterPos, Direction.UP)
				.fill(new FluidStack(Fluids.LAVA, 1000), IFluidHandler.FluidAction.EXECUTE);
		System.out.println("Piped " + filled + " mB of lava into the adapter");

		FurnaceLavaAdapterBlockEntity adapter = (FurnaceLavaAdapterBlockEntity) level.getBlockEntity(adapterPos);
		// createEntityRenderers gives renderers typed by wildcard, so the cast to the adapter's
		// renderer type is unchecked.
		@SuppressWarnings("unchecked")
		var renderer = (BlockEntityRenderer<FurnaceLavaAdapterBlockEntity>) BlockEntityRenderers
				.createEntityRenderers(new BlockEntityRendererProvider.Context()).get(adapter.getType());
		BufferBuilder buffer = new BufferBuilder();
		// The buffer source returns the same recording buffer for every render type, so lava and
		// piston-head vertices land in one list in drawing order.
		renderer.render(adapter, 0, new PoseStack(), type -> buffer, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
		// The first 16 vertices are the lava, as FurnaceLavaAdapterEntityRendererTest separates
		// them from the piston head that follows. Their z extent shows how far the lava reaches
		// inside the block.
		DoubleSummaryStatistics lavaZ = buffer.vertices.subList(0, 16).stream().mapToDouble(vertex -> vertex.position.z).summaryStatistics();
		System.out.printf("Rendered %d vertices; the lava runs from z=%.3f to z=%.3f in the block%n", buffer.vertices.size(), lavaZ.getMin(), lavaZ.getMax());

		// For a furnace holding raw iron with 1000 mB piped in, FuelTargetsTest expects BurnTime
		// 20001, LIT true and an empty tank after one tick.
		level.tick();
		// BurnTime is read back from the furnace's saved tag rather than from a field.
		System.out.println("Furnace BurnTime: " + level.getBlockEntity(furnacePos).saveWithFullMetadata(level.registryAccess()).getInt("BurnTime")
				+ ", LIT: " + level.getBlockState(furnacePos).getValue(AbstractFurnaceBlock.LIT));
		System.out.println("Adapter tank: " + adapter.getFluidTank().getFluidAmount() + " mB");
	}
}
