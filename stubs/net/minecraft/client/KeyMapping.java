// Stand-in for the game.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class KeyMapping {
	private final int key;
	private int clicks;

	public KeyMapping(String name, int key, Category category) { this.key = key; }
	public boolean matches(KeyEvent event) { return event.key() == key; }
	public void click() { clicks++; }
	public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }
	/**
	 * Shows the key code as a character, not the game's key name.
	 */
	public Component getTranslatedKeyMessage() { return Component.literal(String.valueOf((char) key)); }

	public enum Category {
		MISC
	}
}
