/*
 * Registers the block item that carries the adapter block. Placing it runs the block's
 * getStateForPlacement, which is how the tests and the example place adapters.
 */
package com.jaltavo.createfurnacelavaadapter.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * DeferredRegister pro predmety modu: predmet bloku, kterym ho hrac polozi.
 */
public class CreateFurnaceLavaAdapterModItems {

    public static final DeferredRegister<Item> REGISTRY =
        DeferredRegister.create(BuiltInRegistries.ITEM, "create_furnace_lava_adapter");

    /**
     * The supplier resolves the block holder only when the item registry fires, so the block must
     * already be registered by then.
     */
    public static final DeferredHolder<Item, BlockItem> FURNACE_LAVA_ADAPTER =
        REGISTRY.register("furnace_lava_adapter", () -> new BlockItem(CreateFurnaceLavaAdapterModBlocks.FURNACE_LAVA_ADAPTER.get(), new Item.Properties()));
}
