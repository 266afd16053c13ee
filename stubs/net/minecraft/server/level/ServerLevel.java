// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record ServerLevel(ResourceKey<Level> dimension, Set<BlockPos> solidBlocks) {
	/**
	 * Minimum height is fixed at -64, and only positions in solidBlocks count as non-air, unlike
	 * Minecraft's per-dimension heights and real blocks.
	 */
	public int getMinY() {
		return -64;
	}

	public BlockState getBlockState(BlockPos position) {
		return new BlockState(!solidBlocks.contains(position));
	}
}
