/*
 * Entry point that NeoForge constructs with the mod event bus. It hooks the block, item and block
 * entity deferred registers onto that bus so their entries are created during registration.
 */
package com.jaltavo.createfurnacelavaadapter;

import com.jaltavo.createfurnacelavaadapter.init.CreateFurnaceLavaAdapterModBlockEntities;
import com.jaltavo.createfurnacelavaadapter.init.CreateFurnaceLavaAdapterModBlocks;
import com.jaltavo.createfurnacelavaadapter.init.CreateFurnaceLavaAdapterModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * Start of the mod: registers its deferred registers on the mod bus.
 */
@Mod("create_furnace_lava_adapter")
public class CreateFurnaceLavaAdapterMod {

    public CreateFurnaceLavaAdapterMod(IEventBus modEventBus) {
        // Each holder resolves only after its register has run on this bus, so every get() on
        // these holders must come later.
        CreateFurnaceLavaAdapterModBlocks.REGISTRY.register(modEventBus);
        CreateFurnaceLavaAdapterModItems.REGISTRY.register(modEventBus);
        CreateFurnaceLavaAdapterModBlockEntities.REGISTRY.register(modEventBus);
    }
}
