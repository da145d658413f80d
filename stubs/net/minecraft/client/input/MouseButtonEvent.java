// Stand-in for the game.
package net.minecraft.client.input;

public record MouseButtonEvent() {}
