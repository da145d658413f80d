// Stand-in for the game.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends Button {
	private Consumer<String> responder = value -> {};

	public EditBox(Font font, int x, int y, int width, int height, Component message) { super(Component.literal(""), button -> {}); }
	/**
	 * Hint and length limit do nothing here, unlike the game.
	 */
	public void setHint(Component hint) {}
	public void setMaxLength(int maxLength) {}
	public void setResponder(Consumer<String> responder) { this.responder = responder; }
	public String getValue() { return message.getString(); }

	public void setValue(String value) {
		message = Component.literal(value);
		responder.accept(value);
	}
}
