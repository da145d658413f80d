/*
 * Sets up the mod at client start: four JSON stores under config/callalin in the game folder, an
 * open key, an end-of-tick check and a HUD element. Each tick opens a history visit for every
 * other player newly in the level. It plays an alert sound when alerts and sound are on and that
 * player is not on the trust list. It also closes the visits of players who are gone. The static
 * getters give other code the stores, which are null until onInitializeClient has run.
 */
package com.callalin.client;

import com.callalin.core.TelemetryManager;

import java.nio.file.Path;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public class CallaLinClient implements ClientModInitializer {
	private static boolean enabled;
	private static SettingsManager settingsManager;
	private static TelemetryManager telemetryManager;
	private static HistoryManager historyManager;
	private static TrustManager trustManager;
	private static KeyMapping openKey;

	@Override
	public void onInitializeClient() {
		// alerts are on at each start; the switch is not saved
		enabled = true;
		final Path configDir = Minecraft.getInstance().gameDirectory.toPath().resolve("config/callalin");
		settingsManager = new SettingsManager(configDir);
		telemetryManager = new TelemetryManager(configDir);
		historyManager = new HistoryManager(configDir);
		trustManager = new TrustManager(configDir);
		// 73 is the code of I
		openKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.callalin.open", 73, KeyMapping.Category.MISC));
		ClientTickEvents.END_CLIENT_TICK.register(CallaLinClient::onEndTick);
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("callalin", "intruders"), (graphics, deltaTracker) -> drawHud(graphics));
	}

	private static void onEndTick(final Minecraft client) {
		// in the screen, IntruderScreen.keyPressed takes the key
		while (openKey.consumeClick()) if (client.screen == null) client.setScreenAndShow(new IntruderScreen(client.screen));
		if (client.level == null) return;

		// The open visits are read once, before enter adds any, so the exit loop checks only
		// visits that were open at the start of the tick and never closes one opened in this tick.
		final List<HistoryManager.HistoryEntry> open = historyManager.getOpenEntries();
		final List<String> present = client.level.players().stream().map(player -> player.getUUID().toString()).toList();
		for (final Player player : client.level.players()) {
			final String uuid = player.getUUID().toString();
			// Skipping players who already have an open visit gives each stay exactly one visit;
			// matching is by UUID string.
			if (player == client.player || open.stream().anyMatch(entry -> uuid.equals(entry.uuid))) continue;
			historyManager.enter(player, client.level.dimension().identifier().toString());
			// The visit is recorded whatever the switches or trust say; only the sound depends on
			// them.
			if (enabled && settingsManager.isSoundEnabled() && !trustManager.isTrusted(player.getUUID())) SoundUtil.playAlert(client);
		}
		for (final HistoryManager.HistoryEntry entry : open) {
			if (present.contains(entry.uuid)) continue;
			// A player gone from the level but still in the server's player list is marked
			// LEFT_RANGE; one no longer listed is marked LOGGED_OUT.
			final boolean online = client.getConnection().getOnlinePlayerIds().contains(UUID.fromString(entry.uuid));
			historyManager.exit(entry, online ? "LEFT_RANGE" : "LOGGED_OUT");
		}
	}

	// untrusted players in range, a line each
	private static void drawHud(final GuiGraphicsExtractor graphics) {
		if (!enabled || !settingsManager.isHudEnabled()) return;
		// Rows start at (4,4) and step 10 pixels down, so the second name lands at (4,14).
		int y = 4;
		for (final HistoryManager.HistoryEntry entry : historyManager.getOpenEntries()) {
			if (trustManager.isTrusted(UUID.fromString(entry.uuid))) continue;
			graphics.text(Minecraft.getInstance().font, entry.name, 4, y, 0xFFFF5555, true);
			y += 10;
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(final boolean value) {
		enabled = value;
	}

	public static SettingsManager getSettingsManager() {
		return settingsManager;
	}

	public static TelemetryManager getTelemetryManager() {
		return telemetryManager;
	}

	public static HistoryManager getHistoryManager() {
		return historyManager;
	}

	public static TrustManager getTrustManager() {
		return trustManager;
	}

	public static KeyMapping getOpenKey() {
		return openKey;
	}
}
