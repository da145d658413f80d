// Stand-in for the game.
package net.minecraft.client.gui.components;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends Button {
	private final List<E> children = new ArrayList<>();
	private final int y, itemHeight;
	private E selected;

	protected ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
		super(Component.literal(""), null);
		this.y = y;
		this.itemHeight = itemHeight;
	}

	public abstract int getRowWidth();
	public int getY() { return y; }
	public List<E> children() { return children; }
	public E getSelected() { return selected; }
	public void setSelected(E selected) { this.selected = selected; }

	public void replaceEntries(Collection<E> entries) {
		children.clear();
		children.addAll(entries);
		selected = null;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics) {
		for (int i = 0; i < children.size(); i++) {
			// Every row is drawn at y + 4 + i * itemHeight, with no scrolling or clipping and
			// never hovered, unlike the game.
			children.get(i).y = y + 4 + i * itemHeight;
			children.get(i).extractContent(graphics, 0, 0, false, 0);
		}
	}

	public abstract static class Entry<E extends Entry<E>> {
		int y;

		public abstract Component getNarration();
		public abstract boolean mouseClicked(MouseButtonEvent event, boolean doubleClick);
		public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);
		public int getContentX() { return 10; }
		public int getContentY() { return y; }
		public int getContentRight() { return 390; }
	}
}
