/*
 * Adds a /back command that returns a player to where they last died, and a /suicide command that
 * kills the player who runs it. Every 10 server ticks, each living player who stands on a non-air
 * block outside lava has a safe position recorded. When a player dies, the death spot is stored,
 * except after a void or lava death, when the last safe position is stored instead if one exists.
 * /back reads that stored location, teleports the player there and deletes it, so each death
 * allows one return. Both maps are keyed by player UUID and are written from event callbacks.
 */
package back.command26;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackCommand implements ModInitializer {
	public static final String MOD_ID = "back-command";
	public static final String MOD_VERSION = "1.0.1";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Holds at most one pending /back target per player; a new death overwrites it and a
	 * successful /back removes it.
	 */
	private static final Map<UUID, DeathLocation> DEATH_LOCATIONS = new ConcurrentHashMap<>();
	/**
	 * Replaced on every qualifying sample, so it always holds the most recent standing position,
	 * not one tied to a particular death.
	 */
	private static final Map<UUID, DeathLocation> LAST_SAFE_LOCATIONS = new ConcurrentHashMap<>();

	@Override
	public void onInitialize() {
		registerSafeLocationTracker();
		registerDeathEvent();
		registerCommands();
		LOGGER.info("Back Command version {} initialized.", MOD_VERSION);
	}

	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			dispatcher.register(
				Commands.literal("back")
					.executes(context -> executeBack(context.getSource()))
			);
			dispatcher.register(
				Commands.literal("suicide")
					.executes(context -> executeSuicide(context.getSource()))
			);
		});
	}

	private static void registerSafeLocationTracker() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Sample player positions every 10 ticks
			if (server.getTickCount() % 10 != 0) {
				return;
			}
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				// Only players standing on ground outside lava count, so positions in mid-fall or
				// mid-swim are not recorded.
				if (!player.isAlive() || !player.onGround() || player.isInLava()) {
					continue;
				}
				BlockPos playerPosition = player.blockPosition();
				BlockPos supportingBlockPosition = playerPosition.below();
				// For a player in block (10, 64, -3), the block at (10, 63, -3) must not be air,
				// which excludes ground checks that pass on block edges.
				if (player.level().getBlockState(supportingBlockPosition).isAir()) {
					continue;
				}
				// X and Z are moved to the block centre (10 becomes 10.5) so the return point is
				// not on an edge, while Y keeps the exact height for slabs and similar blocks.
				DeathLocation safeLocation = new DeathLocation(
					player.level().dimension(),
					playerPosition.getX() + 0.5,
					player.getY(),
					playerPosition.getZ() + 0.5,
					player.getYRot(),
					player.getXRot()
				);
				LAST_SAFE_LOCATIONS.put(player.getUUID(), safeLocation);
			}
		});
	}

	private static void registerDeathEvent() {
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
			if (!(entity instanceof ServerPlayer player)) {
				return;
			}
			UUID playerId = player.getUUID();
			// A player at or below the level's minimum height is treated as having fallen into the
			// void.
			boolean diedInVoid = player.getY() <= player.level().getMinY();
			boolean diedInLava = player.isInLava();
			DeathLocation backLocation = null;
			// Returning to a void or lava death spot would be fatal, so prefer the last safe position
			if (diedInVoid || diedInLava) {
				backLocation = LAST_SAFE_LOCATIONS.get(playerId);
				if (backLocation != null) {
					String dangerousDeathType = diedInVoid ? "void" : "lava";
					LOGGER.info("Using the last safe position for {} after a {} death.", player.getName().getString(), dangerousDeathType);
				} else {
					LOGGER.warn("No safe position was available for {} after a dangerous death.", player.getName().getString());
				}
			}
			// Ordinary deaths, and dangerous deaths with no safe position yet, use the exact death
			// coordinates.
			if (backLocation == null) {
				backLocation = new DeathLocation(
					player.level().dimension(),
					player.getX(),
					player.getY(),
					player.getZ(),
					player.getYRot(),
					player.getXRot()
				);
			}
			DEATH_LOCATIONS.put(playerId, backLocation);

			LOGGER.info(
				"Saved /back location for {} at {}, {}, {}",
				player.getName().getString(),
				backLocation.x(),
				backLocation.y(),
				backLocation.z()
			);
		});
	}

	private static int executeBack(CommandSourceStack source) {
		ServerPlayer player;
		try {
			player = source.getPlayerOrException();
		} catch (CommandSyntaxException exception) {
			source.sendFailure(Component.literal("Only a player can use /back."));
			return 0;
		}

		DeathLocation location = DEATH_LOCATIONS.get(player.getUUID());
		if (location == null) {
			source.sendFailure(Component.literal("No death location recorded."));
			return 0;
		}

		// The saved dimension key may not resolve to a loaded level, so the command fails rather
		// than teleporting.
		ServerLevel destinationWorld = source.getServer().getLevel(location.dimension());
		if (destinationWorld == null) {
			source.sendFailure(Component.literal("The saved death dimension is unavailable."));
			return 0;
		}

		// An empty relative-flag set makes every coordinate and angle absolute.
		player.teleportTo(
			destinationWorld,
			location.x(),
			location.y(),
			location.z(),
			Set.of(),
			location.yaw(),
			location.pitch(),
			false
		);
		// Removed only after the teleport, so failed attempts keep the location for a later try.
		DEATH_LOCATIONS.remove(player.getUUID());
		player.sendSystemMessage(Component.literal("Teleported to your last death location."));
		return 1;
	}

	private static int executeSuicide(CommandSourceStack source) {
		ServerPlayer player;
		try {
			player = source.getPlayerOrException();
		} catch (CommandSyntaxException exception) {
			source.sendFailure(Component.literal("Only a player can use /suicide."));
			return 0;
		}
		// This death fires the death event above, so /back afterward leads to this spot.
		player.kill(player.level());
		return 1;
	}

	/**
	 * Used for both death and safe positions; yaw and pitch restore the direction the player was
	 * facing.
	 */
	private record DeathLocation(
		ResourceKey<Level> dimension,
		double x,
		double y,
		double z,
		float yaw,
		float pitch
	) {
	}
}
