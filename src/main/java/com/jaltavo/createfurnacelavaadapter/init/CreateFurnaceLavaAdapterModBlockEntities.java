/*
 * Registers the adapter's block entity type and, on the mod bus, exposes that entity's tank as its
 * block fluid handler. Pipes and TestGame.pipeIn reach the tank only through this capability.
 */
package com.jaltavo.createfurnacelavaadapter.init;

import com.jaltavo.createfurnacelavaadapter.block.entity.FurnaceLavaAdapterBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * DeferredRegister pro block entity typy modu a registrace nadrze adapteru jako fluid capability.
 */
@EventBusSubscriber(modid = "create_furnace_lava_adapter", bus = EventBusSubscriber.Bus.MOD)
public class CreateFurnaceLavaAdapterModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> REGISTRY =
        DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "create_furnace_lava_adapter");

    /**
     * The type is valid only for the adapter block. The supplier runs during registration, after
     * the block holder has a value; build(null) attaches no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FurnaceLavaAdapterBlockEntity>> FURNACE_LAVA_ADAPTER =
        REGISTRY.register("furnace_lava_adapter",
            () -> BlockEntityType.Builder.of(FurnaceLavaAdapterBlockEntity::new, CreateFurnaceLavaAdapterModBlocks.FURNACE_LAVA_ADAPTER.get()).build(null));

    /**
     * Trubky plni nadrz a procedura ji cte a vypousti jen pres tuto capability.
     */
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The provider ignores the side argument, so every face, and a null side as the mod test
        // uses, returns the very same FluidTank.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, FURNACE_LAVA_ADAPTER.get(), (blockEntity, side) -> blockEntity.getFluidTank());
    }
}
