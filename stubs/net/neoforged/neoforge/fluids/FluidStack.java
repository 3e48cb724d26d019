// Stand-in for NeoForge's FluidStack.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
	public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
	private final Fluid fluid;
	private int amount;

	public FluidStack(Fluid fluid, int amount) {
		this.fluid = fluid;
		this.amount = amount;
	}

	public Fluid getFluid() {
		return isEmpty() ? Fluids.EMPTY : fluid;
	}

	public int getAmount() {
		return isEmpty() ? 0 : amount;
	}

	public boolean isEmpty() {
		return fluid == Fluids.EMPTY || amount <= 0;
	}

	public void grow(int added) {
		amount += added;
	}

	public void shrink(int removed) {
		amount -= removed;
	}

	public FluidStack copyWithAmount(int newAmount) {
		return isEmpty() ? EMPTY : new FluidStack(fluid, newAmount);
	}

	/**
	 * Empty stacks are written too, and only id and amount; NeoForge throws on an empty stack and
	 * also saves data components.
	 */
	public CompoundTag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid).toString());
		tag.putInt("amount", amount);
		return tag;
	}

	public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		Fluid fluid = BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id")));
		return fluid == null ? EMPTY : new FluidStack(fluid, tag.getInt("amount"));
	}
}
