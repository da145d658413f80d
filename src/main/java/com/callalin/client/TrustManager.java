/*
 * Stores trusted players in trusted.json as a map from UUID to name; trust adds a player or
 * replaces the stored name and saves at once, and isTrusted looks only at the key.
 */
package com.callalin.client;

import com.callalin.core.JsonFile;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Path;
import java.util.*;

// the trusted players, by UUID, with their names
public class TrustManager extends JsonFile<Map<UUID, String>> {
	public TrustManager(final Path configDir) {
		super(configDir.resolve("trusted.json"), new TypeToken<Map<UUID, String>>() {}.getType(), new HashMap<>());
	}

	public boolean isTrusted(final UUID uuid) {
		return this.value.containsKey(uuid);
	}

	public void trust(final UUID uuid, final String name) {
		this.value.put(uuid, name);
		this.save();
	}
}
