/*
 * Holds the adapter's lava tank and keeps it consistent across disk, server and client. Each
 * change marks the entity for saving and pushes a block update. Saving writes the tank under the
 * key fluidTank, and the client update tag and packet reuse the full save, so both sides read the
 * same layout.
 */
package com.jaltavo.createfurnacelavaadapter.block.entity;

import com.jaltavo.createfurnacelavaadapter.init.CreateFurnaceLavaAdapterModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * Block entity adapteru: nadrz na 1000 mB, ktera bere jen lavu. Kazda zmena se ulozi a posle
 * klientovi, aby renderer videl hladinu.
 */
public class FurnaceLavaAdapterBlockEntity extends BlockEntity {

    /**
     * Capacity 1000 mB, and the validator admits only lava, so fill returns 0 for water. Worked
     * example from the mod test: fills of 600 and then 600 accept 600 and 400, leaving 1000.
     */
    private final FluidTank fluidTank = new FluidTank(1000, fluid -> fluid.getFluid() == Fluids.LAVA) {
        @Override
        protected void onContentsChanged() {
            super.onContentsChanged();
            // Marks the block entity so the changed tank is written on the next save.
            setChanged();
            // level is null before the entity joins a level, such as a freshly constructed entity
            // being loaded from a tag.
            if (level != null)
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    };

    public FurnaceLavaAdapterBlockEntity(BlockPos position, BlockState state) {
        super(CreateFurnaceLavaAdapterModBlockEntities.FURNACE_LAVA_ADAPTER.get(), position, state);
    }

    public FluidTank getFluidTank() {
        return fluidTank;
    }

    @Override
    protected void loadAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
        super.loadAdditional(compound, lookupProvider);
        // A tag without fluidTank yields an empty compound, which reads back as an empty tank.
        fluidTank.readFromNBT(lookupProvider, compound.getCompound("fluidTank"));
    }

    @Override
    protected void saveAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
        super.saveAdditional(compound, lookupProvider);
        compound.put("fluidTank", fluidTank.writeToNBT(lookupProvider, new CompoundTag()));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
        // The client receives the whole save, including fluidTank, so loadAdditional restores the
        // same amount there; the mod test checks 700 mB both ways.
        return saveWithFullMetadata(lookupProvider);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // create(this) builds the packet from getUpdateTag, so the packet carries the full save as
        // well.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
