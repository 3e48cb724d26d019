// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.resources.model.ModelManager;

public class Minecraft {
	/**
	 * Built at class load here; Minecraft sets its instance in the client constructor.
	 */
	private static final Minecraft INSTANCE = new Minecraft();
	private final ModelManager modelManager = new ModelManager();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public ModelManager getModelManager() {
		return modelManager;
	}
}
