// Stand-in for the game.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
	/**
	 * An id here; the game holds a SoundEvent.
	 */
	public static final Identifier ENDER_DRAGON_GROWL = Identifier.fromNamespaceAndPath("minecraft", "entity.ender_dragon.growl");
}
