// Stand-in for Minecraft's registries.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> byId = new HashMap<>();
	private final Map<T, ResourceLocation> byValue = new HashMap<>();

	public <V extends T> V register(ResourceLocation id, V value) {
		if (byId.putIfAbsent(id, value) != null)
			throw new IllegalStateException("Duplicate registration " + id);
		byValue.put(value, id);
		return value;
	}

	public ResourceLocation getKey(T value) {
		return byValue.get(value);
	}

	/**
	 * Unknown ids give null; Minecraft's block, item and fluid registries give a default entry
	 * instead.
	 */
	public T get(ResourceLocation id) {
		return byId.get(id);
	}
}
