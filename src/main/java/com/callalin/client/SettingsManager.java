/*
 * Holds the sound and HUD switches in settings.json; each setter writes the file at once, and both
 * switches default to on.
 */
package com.callalin.client;

import com.callalin.core.JsonFile;

import java.nio.file.Path;

public class SettingsManager extends JsonFile<SettingsManager.Settings> {
	public SettingsManager(final Path configDir) {
		// A fresh Settings is used when the file does not exist.
		super(configDir.resolve("settings.json"), Settings.class, new Settings());
	}

	public boolean isSoundEnabled() {
		return this.value.sound;
	}

	public void setSoundEnabled(final boolean enabled) {
		this.value.sound = enabled;
		this.save();
	}

	public boolean isHudEnabled() {
		return this.value.hud;
	}

	public void setHudEnabled(final boolean enabled) {
		this.value.hud = enabled;
		this.save();
	}

	static class Settings {
		// Gson runs this constructor, so a missing setting stays on
		boolean sound = true;
		boolean hud = true;
	}
}
