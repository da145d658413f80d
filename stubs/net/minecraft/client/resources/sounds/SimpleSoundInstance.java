// Stand-in for the game.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public record SimpleSoundInstance(Identifier sound) {
	public static SimpleSoundInstance forUI(Identifier sound, float pitch, float volume) {
		// Pitch and volume are dropped here.
		return new SimpleSoundInstance(sound);
	}
}
