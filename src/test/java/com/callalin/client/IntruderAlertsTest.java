/*
 * Runs the mod inside the host's command loop and checks what it prints. Each job string holds one
 * or more games, separated by "||", all run on the same temporary game folder, so the JSON files
 * one game writes are read by the next. The expected texts follow, separated by " > ". A second
 * test checks the three forms of HistoryFormat.duration.
 */
package com.callalin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class IntruderAlertsTest {
	@TempDir
	Path gameDir;

	// Games ("||") of commands on one folder, then the texts printed (" > ") in order, or not ("!").
	@ParameterizedTest
	@ValueSource(strings = {
		"join A 0 0 0|join B 0 0 0|tick|draw|mods|click Alerts|key ESCAPE|draw|join C 0 0 0|tick > 4,4: A > 4,14: B > !4,4 > !growl",
		"join A 1 2 3|join B 0 0 0|tick|leave A|quit B|tick|key I|draw > Logged out > Left range > 1, 2, 3 (minecraft:overworld)",
		"join A 0 0 0|tick|key I|row 1|click Trust|draw|key I|draw|leave A|tick|join A 0 0 0|tick > growl > A (trusted) > [Trust] (inactive) > !4,4 > !growl",
		"key I|type x|key I|draw|key ESCAPE|key I|key I > [x] > none > none",
		"key I|join A 0 0 0|tick|join B 0 0 0|tick|tick|draw > 10,106: A",
		"join Steve 0 0 0|join Bo 0 0 0|tick|key I|type sTEV|draw|type z|draw|key ESCAPE|key I|type 5627DD98|draw > !Bo > Steve > No visits match sTEVz. > Steve",
		"join A 0 0 0|tick|key I|click Clear|click No|draw|click Clear|click Yes|draw > 10,80: A > No visits yet.",
		"join A 0 0 0|tick|key I|row 1|click Trust|mods|click Alerts|click HUD|click Sound|click Telemetry"
			+ "||join B 0 0 0|tick|mods|draw|click Done|key I|draw > growl > !growl > [Alerts: ON]\n[Sound: OFF]\n[HUD: OFF]\n[Telemetry: ON] > A (trusted)",
		"mods|draw|click Done > [Settings] (inactive) > none"})
	void job(final String job) throws Exception {
		final String[] parts = job.split(" > ");
		final PrintStream console = System.out;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		for (final String game : parts[0].split("\\|\\|")) {
			// Each "|" becomes a line break, so each command is one stdin line for the host's
			// loop.
			System.setIn(new ByteArrayInputStream(game.replace('|', '\n').getBytes()));
			Minecraft.main(new String[] {this.gameDir.toString()});
		}
		System.setOut(console);
		int from = 0;
		for (int i = 1; i < parts.length; i++) {
			// The search starts after the previous match, so texts must appear in order; a text
			// marked "!" only has to be missing from that point on.
			final int at = out.toString().indexOf(parts[i].replace("!", ""), from);
			assertEquals(parts[i].startsWith("!"), at < 0, parts[i] + " in " + out);
			// A missing text gives at = -1, and max keeps that from moving the start back.
			from = Math.max(from, at + 1);
		}
	}

	@Test
	void durationSteps() {
		assertEquals("45s 3m 20s 2h 5m", HistoryFormat.duration(45_000) + " " + HistoryFormat.duration(200_000) + " " + HistoryFormat.duration(7_500_000));
	}
}
