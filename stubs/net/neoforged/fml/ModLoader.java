// Stand-in for the game's mod loading: finds the mod, builds it on its mod bus and posts the startup events.
package net.neoforged.fml;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import othermods.OtherMods;

public class ModLoader {
	public static void load(Dist dist) throws Exception {
		URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
		// Only the first modId in the file is used, whereas NeoForge loads every mod the file
		// lists.
		Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(modsToml.openStream().readAllBytes()));
		if (!matcher.find())
			throw new IllegalStateException("No modId in " + modsToml);
		String modId = matcher.group(1);
		Path root = Path.of(modsToml.toURI()).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(root)) {
			files = walk.filter(path -> path.toString().endsWith(".class")).toList();
		}
		for (Path file : files) {
			String name = root.relativize(file).toString().replace(File.separatorChar, '.');
			classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
		}
		IEventBus modBus = BusBuilder.builder().build();
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
				.findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
		// Only a constructor taking one IEventBus is tried here; NeoForge also accepts
		// ModContainer or Dist arguments.
		modClass.getConstructor(IEventBus.class).newInstance(modBus);
		for (Class<?> c : classes) {
			EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
			// Game-bus subscribers are skipped here; NeoForge registers them on its game event
			// bus.
			if (subscriber != null && subscriber.modid().equals(modId) && subscriber.bus() == EventBusSubscriber.Bus.MOD && List.of(subscriber.value()).contains(dist))
				modBus.register(c);
		}
		modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
		modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
		modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK_ENTITY_TYPE));
		RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
		for (AbstractFurnaceBlock furnace : List.of(Blocks.FURNACE, Blocks.BLAST_FURNACE, Blocks.SMOKER))
			capabilities.registerBlockEntity(Capabilities.ItemHandler.BLOCK, furnace.type, (blockEntity, side) -> blockEntity::getItem);
		OtherMods.registerCapabilities(capabilities);
		modBus.post(capabilities);
		if (dist == Dist.CLIENT)
			modBus.post(new EntityRenderersEvent.RegisterRenderers());
	}
}
