/*
 * Builds a two-tab screen: a searchable, newest-first list of recorded history entries with trust
 * and clear actions, and a settings tab of on/off toggles backed by CallaLinClient, its settings
 * manager and its telemetry manager. Every tab switch or resize goes through init(), which throws
 * away and recreates all widgets, so state that must survive lives in fields: the search text in
 * filter and the chosen tab in the static lastTab. The list is rebuilt by refreshHistory()
 * whenever the filter changes or tick() sees the history manager's revision differ from
 * historyRevision. Every selection change re-evaluates whether the trust button is active.
 */
package com.callalin.client;

import com.callalin.core.TelemetryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class IntruderScreen extends Screen {
	private static final int BUTTON_HEIGHT = 20;
	private static final int TAB_WIDTH = 100;
	private static final int SETTING_WIDTH = 200;
	private static final int ROW_SPACING = 24;
	private static final int TABS_Y = 24;
	private static final int CONTENT_Y = 52;

	/**
	 * Static, so it is shared by all instances: the last tab picked through switchTab becomes the
	 * default for the next screen opened without an explicit tab.
	 */
	private static Tab lastTab = Tab.HISTORY;

	private final Screen parent;
	private Tab tab;
	private String filter = "";
	private HistoryList historyList;
	private EditBox searchBox;
	private Button trustButton;
	/**
	 * Revision of the history manager that the list last showed; set to -1 before a rebuild so the
	 * list counts as stale until refreshHistory records the current revision.
	 */
	private int historyRevision = -1;

	public IntruderScreen(final Screen parent) {
		this(parent, null);
	}

	public IntruderScreen(final Screen parent, final Tab initialTab) {
		super(Component.translatable("callalin.screen.title"));
		this.parent = parent;
		// A null tab falls back to lastTab, which stays HISTORY until a tab button is clicked; an
		// explicit tab here does not change lastTab.
		this.tab = initialTab == null ? lastTab : initialTab;
	}

	@Override
	protected void init() {
		// init() also runs on resize - never keep references to the old (cleared) widgets
		this.historyList = null;
		this.searchBox = null;
		this.trustButton = null;

		// Two tab buttons of TAB_WIDTH side by side and centred, e.g. width 400 gives tabsX 100,
		// so they span 100 to 300.
		final int tabsX = this.width / 2 - TAB_WIDTH;
		final Button historyTab = this.addRenderableWidget(Button.builder(
				Component.translatable("callalin.screen.tab.history"),
				button -> this.switchTab(Tab.HISTORY))
			.bounds(tabsX, TABS_Y, TAB_WIDTH, BUTTON_HEIGHT)
			.build());
		final Button settingsTab = this.addRenderableWidget(Button.builder(
				Component.translatable("callalin.screen.tab.settings"),
				button -> this.switchTab(Tab.SETTINGS))
			.bounds(tabsX + TAB_WIDTH, TABS_Y, TAB_WIDTH, BUTTON_HEIGHT)
			.build());
		// The button for the current tab is inactive, so clicking it cannot trigger a pointless
		// rebuild.
		historyTab.active = this.tab != Tab.HISTORY;
		settingsTab.active = this.tab != Tab.SETTINGS;

		if (this.tab == Tab.HISTORY) this.initHistory();
		else this.initSettings();
	}

	private void initHistory() {
		// Footer buttons sit 28 pixels above the bottom edge; content width is capped at 400 and
		// keeps a 10-pixel margin on each side on narrow screens, e.g. width 300 gives
		// contentWidth 280 and left 10.
		final int footerY = this.height - 28;
		final int contentWidth = Math.min(this.width - 20, 400);
		final int left = this.width / 2 - contentWidth / 2;

		this.searchBox = new EditBox(
			this.font, left, CONTENT_Y, contentWidth, BUTTON_HEIGHT,
			Component.translatable("callalin.screen.history.search"));
		this.searchBox.setHint(Component.translatable("callalin.screen.history.search").withStyle(ChatFormatting.DARK_GRAY));
		this.searchBox.setMaxLength(36);
		// Restored before the responder is attached, so this does not trigger a refresh;
		// historyList is still null at this point anyway.
		this.searchBox.setValue(this.filter);
		// tab switches rebuild widgets - the filter is kept in a field and re-applied here
		this.searchBox.setResponder(value -> {
			this.filter = value;
			this.refreshHistory();
		});
		this.addRenderableWidget(this.searchBox);

		final int listTop = CONTENT_Y + BUTTON_HEIGHT + 4;
		// The list fills the gap between the search box and 4 pixels above the footer, clamped to
		// 0 on very short screens, e.g. height 240 gives footerY 212, listTop 76 and a list height
		// of 132.
		this.historyList = new HistoryList(this.minecraft, this.width, Math.max(0, footerY - 4 - listTop), listTop, contentWidth);
		this.addRenderableWidget(this.historyList);
		this.historyRevision = -1;
		this.refreshHistory();

		// Three equal footer buttons with 4-pixel gaps, each at most 120 wide: width 400 gives
		// buttonWidth 120 and buttonsX 200 - 368 / 2 = 16.
		final int buttonWidth = Math.min(120, (this.width - 40) / 3);
		final int buttonsX = this.width / 2 - (buttonWidth * 3 + 8) / 2;
		this.trustButton = this.addRenderableWidget(Button.builder(
				Component.translatable("callalin.screen.history.trust"),
				button -> this.trustSelected())
				.bounds(buttonsX, footerY, buttonWidth, BUTTON_HEIGHT)
				.build());
		this.addRenderableWidget(Button.builder(
				Component.translatable("callalin.screen.history.clear"),
				button -> this.confirmClear())
				.bounds(buttonsX + buttonWidth + 4, footerY, buttonWidth, BUTTON_HEIGHT)
				.build());
		this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> this.onClose())
				.bounds(buttonsX + (buttonWidth + 4) * 2, footerY, buttonWidth, BUTTON_HEIGHT)
				.build());
		// refreshHistory ran before trustButton existed and skipped it, so the button's state is
		// set here.
		this.updateTrustButton();
	}

	private void initSettings() {
		final int x = this.width / 2 - SETTING_WIDTH / 2;
		int y = CONTENT_Y + 4;
		// Each toggle writes straight through to its owner as soon as it is cycled; this screen
		// has no save or cancel step.
		this.addRenderableWidget(CycleButton.onOffBuilder(CallaLinClient.isEnabled())
				.create(x, y, SETTING_WIDTH, BUTTON_HEIGHT, Component.translatable("callalin.config.alerts"),
					(button, value) -> CallaLinClient.setEnabled(value)));
		y += ROW_SPACING;

		final SettingsManager settings = CallaLinClient.getSettingsManager();
		this.addRenderableWidget(CycleButton.onOffBuilder(settings.isSoundEnabled())
				.create(x, y, SETTING_WIDTH, BUTTON_HEIGHT, Component.translatable("callalin.config.sound"),
					(button, value) -> settings.setSoundEnabled(value)));
		y += ROW_SPACING;

		this.addRenderableWidget(CycleButton.onOffBuilder(settings.isHudEnabled())
				.create(x, y, SETTING_WIDTH, BUTTON_HEIGHT, Component.translatable("callalin.config.hud"),
					(button, value) -> settings.setHudEnabled(value)));
		y += ROW_SPACING;

		final TelemetryManager telemetry = CallaLinClient.getTelemetryManager();
		this.addRenderableWidget(CycleButton.onOffBuilder(telemetry.isEnabled())
				.create(x, y, SETTING_WIDTH, BUTTON_HEIGHT, Component.translatable("callalin.config.telemetry"),
					(button, value) -> telemetry.setEnabled(value)));

		this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> this.onClose())
				.bounds(this.width / 2 - SETTING_WIDTH / 2, this.height - 28, SETTING_WIDTH, BUTTON_HEIGHT)
				.build());
	}

	private void switchTab(final Tab newTab) {
		this.tab = newTab;
		lastTab = newTab;
		// rebuildWidgets clears every widget and calls init(), which builds the newly chosen tab.
		this.rebuildWidgets();
	}

	@Override
	public void tick() {
		super.tick();
		// live refresh when the history changes while the screen is open
		if (this.tab == Tab.HISTORY && this.historyRevision != CallaLinClient.getHistoryManager().getRevision()) {
			this.refreshHistory();
		}
	}

	private void refreshHistory() {
		// Guard for calls made while the history widgets do not exist.
		if (this.historyList == null) return;
		final HistoryManager history = CallaLinClient.getHistoryManager();
		// The revision is recorded before reading the entries, so a change made during this
		// rebuild is picked up on the next tick.
		this.historyRevision = history.getRevision();

		// Keeps the selected entry itself rather than its row, because all rows are replaced
		// below.
		final HistoryManager.HistoryEntry previouslySelected = this.historyList.getSelected() == null
			? null : this.historyList.getSelected().entry;

		final List<HistoryManager.HistoryEntry> all = history.getEntries();
		final List<HistoryRow> rows = new ArrayList<>();
		HistoryRow reselect = null;
		// newest first
		for (int i = all.size() - 1; i >= 0; i--) {
			final HistoryManager.HistoryEntry entry = all.get(i);
			if (!HistoryFormat.matchesFilter(entry, this.filter)) continue;
			final HistoryRow row = new HistoryRow(entry);
			rows.add(row);
			// Compared by reference, so an equal but distinct entry object would not be
			// reselected; a filtered-out or removed entry leaves reselect null and clears the
			// selection.
			if (entry == previouslySelected) reselect = row;
		}

		this.historyList.replaceEntries(rows);
		// the selection survives rebuilds via object identity of the entry
		this.historyList.setSelected(reselect);
		this.updateTrustButton();
	}

	private void updateTrustButton() {
		if (this.trustButton == null) return;
		final HistoryRow selected = this.historyList == null ? null : this.historyList.getSelected();
		// Active only for a row whose uuid parses and is not yet trusted.
		final UUID uuid = selected == null ? null : selected.uuid();
		// trusting needs a valid UUID
		this.trustButton.active = uuid != null && !CallaLinClient.getTrustManager().isTrusted(uuid);
	}

	private void trustSelected() {
		final HistoryRow selected = this.historyList.getSelected();
		final UUID uuid = selected == null ? null : selected.uuid();
		if (uuid == null) return;
		// Falls back to the UUID string when the entry has no name, so trust receives a non-null
		// name from this method.
		final String name = selected.entry.name == null ? uuid.toString() : selected.entry.name;
		CallaLinClient.getTrustManager().trust(uuid, name);
		// Re-checks isTrusted so the button reflects the new trust state.
		this.updateTrustButton();
	}

	private void confirmClear() {
		// The confirm dialog replaces this screen, and on either answer the callback reopens this
		// same instance rather than a new one, so parent, tab and filter are kept.
		this.minecraft.setScreenAndShow(new ConfirmScreen(
			confirmed -> {
				if (confirmed) CallaLinClient.getHistoryManager().clear();
				this.minecraft.setScreenAndShow(this);
			},
			Component.translatable("callalin.screen.history.clear.title"),
			Component.translatable("callalin.screen.history.clear.message")
		));
	}

	@Override
	public boolean keyPressed(final KeyEvent event) {
		// the configured key closes the screen - but not while typing in the search box
		if (!(this.getFocused() instanceof EditBox) && CallaLinClient.getOpenKey().matches(event)) {
			this.onClose();
			return true;
		}
		return super.keyPressed(event);
	}

	@Override
	public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		graphics.centeredText(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);

		// Shown only when no rows survived: without search text it reports an empty history,
		// otherwise it quotes the trimmed search text as not found; searchBox is set whenever
		// historyList is, since initHistory creates both.
		if (this.tab == Tab.HISTORY && this.historyList != null && this.historyList.children().isEmpty()) {
			final Component empty = this.searchBox.getValue().isBlank()
				? Component.translatable("callalin.command.history.empty")
				: Component.translatable("callalin.command.history.not_found",
					Component.literal(this.searchBox.getValue().trim()).withStyle(ChatFormatting.YELLOW));
			graphics.centeredText(this.font, empty.copy().withStyle(ChatFormatting.GRAY),
				this.width / 2, this.historyList.getY() + 20, 0xFFFFFFFF);
		} else if (this.tab == Tab.SETTINGS) {
			// Places the hints below the four toggles: 52 + 4 + 24 * 4 + 8 = 160, with the second
			// hint 12 pixels lower.
			final int y = CONTENT_Y + 4 + ROW_SPACING * 4 + 8;
			graphics.centeredText(this.font, Component.translatable("callalin.screen.settings.key_hint",
					CallaLinClient.getOpenKey().getTranslatedKeyMessage().copy().withStyle(ChatFormatting.YELLOW))
					.withStyle(ChatFormatting.GRAY),
				this.width / 2, y, 0xFFFFFFFF);
			graphics.centeredText(this.font, Component.translatable("callalin.config.hint").withStyle(ChatFormatting.GRAY),
				this.width / 2, y + 12, 0xFFFFFFFF);
		}
	}

	@Override
	public void onClose() {
		// Returns to the screen passed in as parent.
		this.minecraft.setScreenAndShow(this.parent);
	}

	public enum Tab {
		HISTORY,
		SETTINGS
	}

	private class HistoryList extends ObjectSelectionList<HistoryRow> {
		// rows are as wide as the search box instead of the full screen width
		private final int rowWidth;

		HistoryList(final Minecraft minecraft, final int width, final int height, final int y, final int rowWidth) {
			// 26 is the fixed row height, leaving room for the two text lines drawn 12 pixels
			// apart.
			super(minecraft, width, height, y, 26);
			this.rowWidth = rowWidth;
		}

		@Override
		public int getRowWidth() {
			return this.rowWidth;
		}

		@Override
		public void setSelected(final HistoryRow row) {
			super.setSelected(row);
			IntruderScreen.this.updateTrustButton();
		}
	}

	private class HistoryRow extends ObjectSelectionList.Entry<HistoryRow> {
		private final HistoryManager.HistoryEntry entry;

		HistoryRow(final HistoryManager.HistoryEntry entry) {
			this.entry = entry;
		}

		/**
		 * Returns null both for a missing uuid and for a string that UUID.fromString rejects, so
		 * malformed entries can never be trusted from this screen.
		 */
		UUID uuid() {
			try {
				return this.entry.uuid == null ? null : UUID.fromString(this.entry.uuid);
			} catch (final IllegalArgumentException e) {
				return null;
			}
		}

		private String displayName() {
			return this.entry.name == null ? this.entry.uuid : this.entry.name;
		}

		@Override
		public Component getNarration() {
			return Component.literal(displayName());
		}

		@Override
		public boolean mouseClicked(final MouseButtonEvent event, final boolean doubleClick) {
			// Goes through the list's overridden setSelected so the trust button is refreshed;
			// returning true consumes the click.
			IntruderScreen.this.historyList.setSelected(this);
			return true;
		}

		@Override
		public void extractContent(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final boolean hovered, final float partialTick) {
			final int x = this.getContentX();
			final int y = this.getContentY();
			final int right = this.getContentRight();
			final long now = System.currentTimeMillis();

			// line 1: name (green if trusted) ....... badge + ago duration
			final UUID uuid = this.uuid();
			final boolean trusted = uuid != null && CallaLinClient.getTrustManager().isTrusted(uuid);
			Component name = Component.literal(displayName())
				.withStyle(trusted ? ChatFormatting.GREEN : ChatFormatting.YELLOW);
			if (trusted) name = name.copy().append(Component.translatable("callalin.screen.history.trusted_suffix").withStyle(ChatFormatting.DARK_GREEN));
			graphics.text(IntruderScreen.this.font, name, x, y, 0xFFFFFFFF, false);

			final Component status;
			// A null exitedAt means the visit is still open, shown as open with the time since
			// entry.
			if (this.entry.exitedAt == null) {
				status = Component.translatable("callalin.command.history.row_open").withStyle(ChatFormatting.GREEN)
					.append(Component.literal(" · " + HistoryFormat.duration(now - this.entry.enteredAt)).withStyle(ChatFormatting.GRAY));
			} else {
				// Only the exact reason LOGGED_OUT is shown as a logout in red; any other reason,
				// including null, is shown as leaving range.
				final boolean loggedOut = "LOGGED_OUT".equals(this.entry.exitReason);
				status = Component.translatable(loggedOut ? "callalin.command.history.exit_logout" : "callalin.command.history.exit_range")
					.withStyle(loggedOut ? ChatFormatting.RED : ChatFormatting.AQUA)
					.append(Component.literal(" · ").withStyle(ChatFormatting.GRAY))
					.append(Component.translatable("callalin.screen.history.ago",
						HistoryFormat.duration(now - this.entry.exitedAt)).withStyle(ChatFormatting.GRAY));
			}
			// Right-aligned by subtracting the rendered width of the status from the content's
			// right edge.
			graphics.text(IntruderScreen.this.font, status, right - IntruderScreen.this.font.width(status), y, 0xFFFFFFFF, false);

			// line 2: clock time · coordinates · stay duration
			final long stayed = (this.entry.exitedAt == null ? now : this.entry.exitedAt) - this.entry.enteredAt;
			final String details = HistoryFormat.time(this.entry.enteredAt) + " · "
				+ HistoryFormat.coords(this.entry.enterX, this.entry.enterY, this.entry.enterZ, this.entry.enterDimension)
				+ " · " + HistoryFormat.duration(stayed);
			// plainSubstrByWidth cuts the details to the row's content width, so long coordinates
			// or dimension names cannot run past the row.
			graphics.text(IntruderScreen.this.font, IntruderScreen.this.font.plainSubstrByWidth(details, right - x), x, y + 12, 0xFFA0A0A0, false);
		}
	}
}
