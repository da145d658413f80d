// Stand-in for the game.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/**
 * Position is fixed at creation here.
 */
public record Player(UUID getUUID, String name, int getBlockX, int getBlockY, int getBlockZ) {
	public Component getName() { return Component.literal(name); }
}
