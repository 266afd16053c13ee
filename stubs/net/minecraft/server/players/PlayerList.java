// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;

/**
 * Record here, unlike Minecraft's PlayerList class.
 */
public record PlayerList(Collection<ServerPlayer> getPlayers) {
}
