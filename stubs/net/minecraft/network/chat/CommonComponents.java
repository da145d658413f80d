// Stand-in for the game.
package net.minecraft.network.chat;

public class CommonComponents {
	/**
	 * Plain text here; the game uses translatable components.
	 */
	public static final Component GUI_DONE = Component.literal("Done");
	public static final Component GUI_YES = Component.literal("Yes");
	public static final Component GUI_NO = Component.literal("No");
	public static final Component OPTION_ON = Component.literal("ON");
	public static final Component OPTION_OFF = Component.literal("OFF");
}
