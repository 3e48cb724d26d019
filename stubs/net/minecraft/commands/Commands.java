// Stand-in for Minecraft's Commands: runs "data merge block ~ ~ ~ {Key:Int,...}".
package net.minecraft.commands;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Commands {
	private static final Pattern DATA_MERGE = Pattern.compile("/?data merge block ~ ~ ~ \\{(.*)}");
	private static final Pattern INT_ENTRY = Pattern.compile("\\s*(\\w+)\\s*:\\s*(-?\\d+)\\s*");

	/**
	 * Only data merge with integer values is handled and anything else is silently ignored, where
	 * Minecraft parses any command and reports errors.
	 */
	public void performPrefixedCommand(CommandSourceStack source, String command) {
		Matcher matcher = DATA_MERGE.matcher(command);
		BlockEntity blockEntity = source.getLevel().getBlockEntity(BlockPos.containing(source.getPosition().x(), source.getPosition().y(), source.getPosition().z()));
		if (!matcher.matches() || blockEntity == null)
			return;
		CompoundTag tag = blockEntity.saveWithFullMetadata(source.getLevel().registryAccess());
		for (String entry : matcher.group(1).split(",")) {
			Matcher pair = INT_ENTRY.matcher(entry);
			if (!pair.matches())
				return;
			tag.putInt(pair.group(1), Integer.parseInt(pair.group(2)));
		}
		blockEntity.loadWithComponents(tag, source.getLevel().registryAccess());
		blockEntity.setChanged();
	}
}
