/*
 * Text helpers for the history view: a visit filter, a short duration, a clock time and a
 * coordinate label.
 */
package com.callalin.client;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.stream.Stream;

public final class HistoryFormat {
	// blank keeps all; else the trimmed text, in the name or UUID, ignoring case
	public static boolean matchesFilter(final HistoryManager.HistoryEntry entry, final String filter) {
		final String text = filter.trim().toLowerCase(Locale.ROOT);
		return text.isEmpty() || Stream.of(entry.name, entry.uuid).anyMatch(field -> field != null && field.toLowerCase(Locale.ROOT).contains(text));
	}

	public static String duration(final long millis) {
		// Durations are whole seconds, rounded down: 200000 ms is 200 s, shown as 3m 20s, and
		// 7500000 ms is 7500 s, shown as 2h 5m with the seconds dropped.
		final long seconds = millis / 1000;
		if (seconds < 60) return seconds + "s";
		if (seconds < 3600) return seconds / 60 + "m " + seconds % 60 + "s";
		return seconds / 3600 + "h " + seconds % 3600 / 60 + "m";
	}

	public static String time(final long epochMillis) {
		// Hours and minutes in 24-hour form, in the JVM's default time zone.
		return new SimpleDateFormat("HH:mm").format(epochMillis);
	}

	public static String coords(final int x, final int y, final int z, final String dimension) {
		return x + ", " + y + ", " + z + " (" + dimension + ")";
	}
}
