package com.callalin.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.client.gui.screens.Screen;

/**
 * Mod menu integration: clicking the config button in the mods screen opens the
 * intruder alerts settings tab directly.
 */
public class ModMenuEntry implements ModMenuApi {
	/**
	 * Opens on the settings tab rather than the remembered last tab, with the mods screen as
	 * parent for closing.
	 */
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> new IntruderScreen(parent, IntruderScreen.Tab.SETTINGS);
	}
}
