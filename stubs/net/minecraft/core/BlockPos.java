// Stand-in for Minecraft.
package net.minecraft.core;

/**
 * Height is read with y(), not with getY() as on Minecraft's BlockPos.
 */
public record BlockPos(int getX, int y, int getZ) {
	public BlockPos below() {
		return new BlockPos(getX, y - 1, getZ);
	}
}
