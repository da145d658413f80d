// Stand-in for the game.
package net.minecraft.client.gui.components;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.*;

public class CycleButton extends Button {
	private boolean value;

	// a click flips the value
	private CycleButton(Component label, boolean value, BiConsumer<CycleButton, Boolean> onValueChange) {
		super(label, button -> onValueChange.accept((CycleButton) button, ((CycleButton) button).value ^= true));
		this.value = value;
	}

	public static Builder onOffBuilder(boolean value) { return new Builder(value); }

	@Override
	public Component getMessage() {
		return message.copy().append(Component.literal(": ")).append(value ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF);
	}

	public record Builder(boolean value) {
		/**
		 * Position and size are dropped here, unlike the game's button.
		 */
		public CycleButton create(int x, int y, int width, int height, Component label, BiConsumer<CycleButton, Boolean> onValueChange) {
			return new CycleButton(label, value, onValueChange);
		}
	}
}
