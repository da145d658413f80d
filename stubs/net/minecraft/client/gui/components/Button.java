// Stand-in for the game; here the base of all widgets, drawn as "[text]".
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
	public boolean active = true;
	protected Component message;
	private final Consumer<Button> onPress;

	protected Button(Component message, Consumer<Button> onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static Builder builder(Component message, Consumer<Button> onPress) { return new Builder(new Button(message, onPress)); }
	public Component getMessage() { return message; }
	public void onClick() { onPress.accept(this); }

	public void extractRenderState(GuiGraphicsExtractor graphics) {
		System.out.println("[" + getMessage() + "]" + (active ? "" : " (inactive)"));
	}

	// holds the finished button
	public record Builder(Button build) {
		/**
		 * Ignores its values, so widgets have no size or place here, unlike the game.
		 */
		public Builder bounds(int x, int y, int width, int height) { return this; }
	}
}
