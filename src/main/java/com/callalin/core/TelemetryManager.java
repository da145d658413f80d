package com.callalin.core;

import java.nio.file.Path;

// the telemetry switch, off by default: kept, but nothing is sent
public class TelemetryManager extends JsonFile<Boolean> {
	public TelemetryManager(final Path configDir) {
		super(configDir.resolve("telemetry.json"), Boolean.class, false);
	}

	/**
	 * the file holds only true or false
	 */
	public boolean isEnabled() {
		return this.value;
	}

	public void setEnabled(final boolean enabled) {
		this.value = enabled;
		this.save();
	}
}
