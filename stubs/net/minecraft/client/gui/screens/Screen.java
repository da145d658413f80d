// Stand-in for the game.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	public final Component title;
	public final List<Button> children = new ArrayList<>();
	public Button focused;
	public Minecraft minecraft;
	protected Font font = new Font();
	/**
	 * Fixed here; the game sizes screens to the window.
	 */
	protected int width = 400, height = 240;

	protected Screen(Component title) { this.title = title; }

	protected abstract void init();

	public void rebuildWidgets() {
		children.clear();
		focused = null;
		init();
	}

	protected <T extends Button> T addRenderableWidget(T widget) {
		children.add(widget);
		return widget;
	}

	public Button getFocused() { return focused; }
	public void tick() {}

	public boolean keyPressed(KeyEvent event) {
		// 256 is the key code of Escape
		if (event.key() == 256) onClose();
		// Any key counts as handled here, unlike the game.
		return true;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		children.forEach(widget -> widget.extractRenderState(graphics));
	}

	public void onClose() { minecraft.setScreenAndShow(null); }
}
