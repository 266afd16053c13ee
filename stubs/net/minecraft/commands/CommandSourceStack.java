// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer player) {
	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null) {
			throw new CommandSyntaxException();
		}
		return player;
	}

	/**
	 * Prints the text to standard output instead of sending it to the command source.
	 */
	public void sendFailure(Component message) {
		System.out.println(message.getString());
	}
}
