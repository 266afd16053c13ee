// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class ServerPlayer {
	private final UUID uuid = UUID.randomUUID();
	private final Component name;
	private ServerLevel level;
	private double x, y, z;
	private boolean alive, onGround, inLava;

	public ServerPlayer(String name) {
		this.name = Component.literal(name);
	}

	public void standAt(ServerLevel level, double x, double y, double z, boolean onGround, boolean inLava) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
		this.onGround = onGround;
		this.inLava = inLava;
		alive = true;
	}

	/**
	 * Unlike Minecraft's teleport, this ignores relatives, rotations and resetCamera, keeps the
	 * ground and lava flags, and prints the name, dimension and coordinates.
	 */
	public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
		standAt(level, x, y, z, onGround, inLava);
		System.out.println(name.getString() + " " + level.dimension().location() + " " + x + " " + y + " " + z);
	}

	public UUID getUUID() {
		return uuid;
	}

	public Component getName() {
		return name;
	}

	public ServerLevel level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYRot() {
		return 0;
	}

	public float getXRot() {
		return 0;
	}

	public boolean isAlive() {
		return alive;
	}

	public boolean onGround() {
		return onGround;
	}

	public boolean isInLava() {
		return inLava;
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public void kill(ServerLevel level) {
		// Only marks the player dead and fires AFTER_DEATH with a null damage source.
		alive = false;
		ServerLivingEntityEvents.AFTER_DEATH.forEach(listener -> listener.afterDeath(this, null));
	}

	public void sendSystemMessage(Component message) {
		System.out.println(message.getString());
	}
}
