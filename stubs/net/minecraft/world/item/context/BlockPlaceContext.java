// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
	private final Level level;
	private final BlockPos clickedPos;
	private final Direction lookDirection;

	public BlockPlaceContext(Level level, BlockPos clickedPos, Direction lookDirection) {
		this.level = level;
		this.clickedPos = clickedPos;
		this.lookDirection = lookDirection;
	}

	public Level getLevel() {
		return level;
	}

	public BlockPos getClickedPos() {
		return clickedPos;
	}

	/**
	 * Gives the constructor's direction; Minecraft derives it from the player's view.
	 */
	public Direction getNearestLookingDirection() {
		return lookDirection;
	}
}
