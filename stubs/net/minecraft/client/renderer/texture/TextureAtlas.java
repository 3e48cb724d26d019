// Stand-in for Minecraft's TextureAtlas: a 16 by 16 grid, one cell for each texture asked for.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
	public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png");
	private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

	public TextureAtlasSprite getSprite(ResourceLocation name) {
		return sprites.computeIfAbsent(name, key -> {
			float u0 = sprites.size() % 16 / 16f, v0 = sprites.size() / 16 / 16f;
			return new TextureAtlasSprite(u0, v0, u0 + 1 / 16f, v0 + 1 / 16f);
		});
	}
}
