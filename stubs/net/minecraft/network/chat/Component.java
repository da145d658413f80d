// Stand-in for the game: plain text, without colours.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

import net.minecraft.ChatFormatting;

public class Component {
	public static JsonObject lang = new JsonObject();

	private String text;

	private Component(String text) { this.text = text; }
	public static Component literal(String text) { return new Component(text); }

	public static Component translatable(String key, Object... args) {
		// The text is fixed when created, while the game translates when shown.
		return literal(String.format(lang.has(key) ? lang.get(key).getAsString() : key, args));
	}

	public Component withStyle(ChatFormatting style) { return this; }

	public Component append(Component sibling) {
		text += sibling;
		return this;
	}

	public Component copy() { return literal(text); }
	public String getString() { return text; }

	@Override
	public String toString() { return text; }
}
