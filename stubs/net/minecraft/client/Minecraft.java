// Stand-in for the game client, and the launcher (see README), which loads the mod as Fabric would.
package net.minecraft.client;

import com.google.gson.*;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.*;
import java.util.*;
import java.util.function.Predicate;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
	private static Minecraft instance;
	public final File gameDirectory;
	public final Font font = new Font();
	public final Player player = new Player(UUID.randomUUID(), "Me", 0, 64, 0);
	/**
	 * Never null here; in the game it is null until a world is loaded.
	 */
	public final ClientLevel level = new ClientLevel(new ArrayList<>(List.of(player)), new Dimension(Identifier.fromNamespaceAndPath("minecraft", "overworld")));
	private final Set<UUID> online = new HashSet<>();
	public Screen screen;

	private Minecraft(File gameDirectory) {
		this.gameDirectory = gameDirectory;
		instance = this;
	}

	public static Minecraft getInstance() { return instance; }
	/**
	 * Returns the client itself, which holds the online list; the game returns its network
	 * handler.
	 */
	public Minecraft getConnection() { return this; }
	public Set<UUID> getOnlinePlayerIds() { return online; }
	public Minecraft getSoundManager() { return this; }
	/**
	 * Prints the sound id instead of playing it.
	 */
	public void play(SimpleSoundInstance sound) { System.out.println("sound: " + sound.sound()); }

	public void setScreenAndShow(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.minecraft = this;
			screen.rebuildWidgets();
		}
		System.out.println("screen: " + (screen == null ? "none" : screen.title));
	}

	private void tick() {
		if (screen != null) screen.tick();
		ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(this));
	}

	private Button find(Predicate<Button> test) {
		return screen.focused = screen.children.stream().filter(test).findFirst().orElseThrow();
	}

	public static void main(String[] args) throws Exception {
		// a clean host state, so one JVM can run the game more than once
		ClientTickEvents.END_CLIENT_TICK.clear();
		KeyMappingHelper.MAPPINGS.clear();
		HudElementRegistry.ELEMENTS.clear();
		new Minecraft(new File(args.length > 0 ? args[0] : "run")).run();
	}

	private void run() throws Exception {
		var mod = read("/fabric.mod.json");
		Component.lang = read("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
		var entrypoints = mod.getAsJsonObject("entrypoints");
		((ClientModInitializer) create(entrypoints, "client")).onInitializeClient();

		for (var input = new Scanner(System.in); input.hasNextLine();) {
			var line = input.nextLine();
			try {
				play(line, entrypoints);
			} catch (RuntimeException e) {
				System.out.println(line + ": " + e);
			}
		}
	}

	/**
	 * Each stdin line is a command, unlike the game: join, leave and quit change the players in
	 * range and online, tick runs n ticks (default 1), key goes to the screen or else to the key
	 * mappings plus a tick, and draw prints the screen or the HUD.
	 */
	private void play(String line, JsonObject entrypoints) throws Exception {
		var words = (line + " _").split(" ");
		String command = words[0], arg = words[1];
		// offline-mode UUID from the name
		var uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + arg).getBytes());
		switch (command) {
			case "join" -> {
				level.players().add(new Player(uuid, arg, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
				online.add(uuid);
			}
			case "leave", "quit" -> {
				level.players().removeIf(player -> player.getUUID().equals(uuid));
				if (command.equals("quit")) online.remove(uuid);
			}
			case "tick" -> {
				for (int i = arg.equals("_") ? 1 : Integer.parseInt(arg); i > 0; i--) tick();
			}
			case "key" -> {
				// a letter's key code is its character
				var key = new KeyEvent(arg.equals("ESCAPE") ? 256 : arg.toUpperCase().charAt(0));
				if (screen != null) {
					screen.keyPressed(key);
				} else {
					KeyMappingHelper.MAPPINGS.stream().filter(mapping -> mapping.matches(key)).forEach(KeyMapping::click);
					// the game ticks before the next input
					tick();
				}
			}
			case "click" -> {
				var widget = find(child -> child.getMessage().getString().startsWith(arg));
				if (widget.active) widget.onClick();
			}
			case "row" -> ((ObjectSelectionList<?>) find(ObjectSelectionList.class::isInstance)).children().get(Integer.parseInt(arg) - 1).mouseClicked(null, false);
			case "type" -> {
				var box = (EditBox) find(EditBox.class::isInstance);
				box.setValue(box.getValue() + arg);
			}
			case "draw" -> {
				var graphics = new GuiGraphicsExtractor();
				if (screen != null) screen.extractRenderState(graphics, 0, 0, 0);
				else HudElementRegistry.ELEMENTS.forEach(element -> element.extractRenderState(graphics, null));
			}
			case "mods" -> setScreenAndShow(((ModMenuApi) create(entrypoints, "modmenu")).getModConfigScreenFactory().create(screen));
		}
	}

	private static JsonObject read(String resource) {
		return JsonParser.parseReader(new InputStreamReader(Minecraft.class.getResourceAsStream(resource))).getAsJsonObject();
	}

	private static Object create(JsonObject entrypoints, String name) throws Exception {
		return Class.forName(entrypoints.getAsJsonArray(name).get(0).getAsString()).getConstructor().newInstance();
	}

	public record ClientLevel(List<Player> players, Dimension dimension) {}
	public record Dimension(Identifier identifier) {}
}
