/*
 * Keeps the visit log in history.json as a list, adding an entry when a player comes into range
 * and stamping its exit time and reason when they go. An entry with no exit time is an open visit.
 * Every change bumps the revision and rewrites the whole file.
 */
package com.callalin.client;

import com.callalin.core.JsonFile;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.world.entity.player.Player;

// every visit of another player, oldest first
public class HistoryManager extends JsonFile<List<HistoryManager.HistoryEntry>> {
	// bumped on each change, so open screens refresh
	private int revision;

	public HistoryManager(final Path configDir) {
		super(configDir.resolve("history.json"), new TypeToken<List<HistoryEntry>>() {}.getType(), new ArrayList<>());
	}

	public List<HistoryEntry> getEntries() {
		// The live list, not a copy: changes made through it are neither saved nor counted in the
		// revision.
		return this.value;
	}

	public int getRevision() {
		return this.revision;
	}

	public List<HistoryEntry> getOpenEntries() {
		// A new list on each call, but holding the same entry objects as the log.
		return this.value.stream().filter(entry -> entry.exitedAt == null).toList();
	}

	public void enter(final Player player, final String dimension) {
		final HistoryEntry entry = new HistoryEntry();
		entry.uuid = player.getUUID().toString();
		entry.name = player.getName().getString();
		entry.enteredAt = System.currentTimeMillis();
		entry.enterX = player.getBlockX();
		entry.enterY = player.getBlockY();
		entry.enterZ = player.getBlockZ();
		entry.enterDimension = dimension;
		this.value.add(entry);
		this.changed();
	}

	// the reason is "LOGGED_OUT" or "LEFT_RANGE"
	public void exit(final HistoryEntry entry, final String reason) {
		// The entry is changed in place, so it must be one held in the log, as getOpenEntries
		// returns; an entry from elsewhere would change without being saved.
		entry.exitedAt = System.currentTimeMillis();
		entry.exitReason = reason;
		this.changed();
	}

	public void clear() {
		this.value.clear();
		this.changed();
	}

	private void changed() {
		this.revision++;
		this.save();
	}

	public static class HistoryEntry {
		public String uuid;
		public String name;
		public long enteredAt;
		public Long exitedAt;
		public String exitReason;
		public int enterX;
		public int enterY;
		public int enterZ;
		public String enterDimension;
	}
}
