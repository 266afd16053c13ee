// Stand-in for Minecraft's server, and the start.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
	private final Map<String, ServerPlayer> players = new HashMap<>();
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private int tickCount;

	public int getTickCount() {
		return tickCount;
	}

	public PlayerList getPlayerList() {
		return new PlayerList(players.values());
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		// Only overworld, the_nether and the_end resolve here; any other dimension gives null even
		// after the script has created it.
		return dimension.location().matches("overworld|the_nether|the_end") ? levels.get(dimension) : null;
	}

	/**
	 * A script driver rather than Minecraft's server: each line is tick N, or a name or console
	 * followed by a /command, die, or a dimension, coordinates and solid, air or lava flags; a
	 * failing line prints Error with the line.
	 */
	public static void main(String[] args) throws Exception {
		String metadata = new String(MinecraftServer.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
		((ModInitializer) Class.forName(metadata.split("\"main\"")[1].split("\"")[1]).getConstructor().newInstance()).onInitialize();
		MinecraftServer server = new MinecraftServer();
		CommandRegistrationCallback.EVENT.forEach(callback -> callback.register(server.dispatcher, null, null));
		for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
			String line = input.nextLine();
			String[] words = line.split(" ");
			ServerPlayer player = words[0].matches("console|tick") ? null : server.players.computeIfAbsent(words[0], ServerPlayer::new);
			try {
				if (words[0].equals("tick")) {
					for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
						server.tickCount++;
						ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.onEndTick(server));
					}
				} else if (words[1].startsWith("/")) {
					server.dispatcher.execute(words[1].substring(1), new CommandSourceStack(server, player));
				} else if (words[1].equals("die")) {
					player.kill(player.level());
				} else {
					ServerLevel level = server.levels.computeIfAbsent(new ResourceKey<>(words[1]), key -> new ServerLevel(key, new HashSet<>()));
					player.standAt(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), !line.contains(" air"), line.contains(" lava"));
					if (line.contains(" solid")) {
						level.solidBlocks().add(player.blockPosition().below());
					}
				}
			} catch (Exception exception) {
				System.out.println("Error: " + line);
			}
		}
	}
}
