package com.callalin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

public class SoundUtil {
	// plays the Ender Dragon growl as a UI sound
	public static void playAlert(final Minecraft client) {
		// A UI sound is not positioned in the world, so it plays at full volume wherever the
		// player is.
		client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.ENDER_DRAGON_GROWL, 1.0F, 1.0F));
	}
}
