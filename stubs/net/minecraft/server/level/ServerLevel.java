// Stand-in for Minecraft's ServerLevel: a world whose scheduled ticks run on each tick call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	private final MinecraftServer server = new MinecraftServer();
	private final RandomSource random = new Random()::nextInt;
	private final Map<BlockPos, ScheduledTick> scheduledTicks = new LinkedHashMap<>();
	private long gameTime;

	private record ScheduledTick(Block block, long triggerTick) {
	}

	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		// Keeps one pending tick per position whatever the block, where Minecraft tracks them per
		// position and block.
		scheduledTicks.putIfAbsent(pos, new ScheduledTick(block, gameTime + delay));
	}

	public void tick() {
		gameTime++;
		for (Map.Entry<BlockPos, ScheduledTick> entry : new ArrayList<>(scheduledTicks.entrySet())) {
			if (entry.getValue().triggerTick() > gameTime)
				continue;
			scheduledTicks.remove(entry.getKey());
			BlockState state = getBlockState(entry.getKey());
			if (state.getBlock() == entry.getValue().block())
				state.getBlock().tick(state, this, entry.getKey(), random);
		}
	}
}
