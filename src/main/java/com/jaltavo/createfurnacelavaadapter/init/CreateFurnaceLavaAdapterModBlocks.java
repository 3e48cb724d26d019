package com.jaltavo.createfurnacelavaadapter.init;

import com.jaltavo.createfurnacelavaadapter.block.FurnaceLavaAdapterBlock;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * DeferredRegister pro bloky mod Create: Furnace Lava Adapter.
 */
public class CreateFurnaceLavaAdapterModBlocks {

    /** DeferredRegister pro bloky. Globalni registry-name scope modu je `create_furnace_lava_adapter`. */
    public static final DeferredRegister.Blocks REGISTRY =
        DeferredRegister.createBlocks("create_furnace_lava_adapter");

    /**
     * Registry-název: {@code furnace_lava_adapter}.
     */
    public static final DeferredBlock<Block> FURNACE_LAVA_ADAPTER =
        REGISTRY.register("furnace_lava_adapter", FurnaceLavaAdapterBlock::new);
}
