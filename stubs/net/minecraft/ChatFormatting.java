// Stand-in for the game.
package net.minecraft;

public enum ChatFormatting {
	AQUA, DARK_GRAY, DARK_GREEN, GRAY, GREEN, RED, YELLOW
}
