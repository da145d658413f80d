// Stand-in for the game.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.*;

public class ConfirmScreen extends Screen {
	private final Consumer<Boolean> callback;

	public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
		super(title);
		// The message is dropped here, unlike the game, which shows it.
		this.callback = callback;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(CommonComponents.GUI_YES, button -> callback.accept(true)).build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_NO, button -> callback.accept(false)).build());
	}
}
