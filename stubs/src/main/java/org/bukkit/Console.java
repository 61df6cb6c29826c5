// Stands in for a Bukkit server: started in a server folder, it loads and enables each jar in plugins/, then
// reads lines: "join NAME [op] [PERMISSION...]", "as NAME COMMAND [ARGS...]", "COMMAND [ARGS...]" typed by the
// console, and "stop". The console is op and holds every permission.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Console implements CommandSender {
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		run(new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public static void run(File folder, BufferedReader in) throws Exception {
		Bukkit.pluginManager = new PluginManager();
		List<JavaPlugin> plugins = new ArrayList<>();
		Map<String, Command> commands = new HashMap<>();
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			JavaPlugin plugin = JavaPlugin.load(jar);
			plugins.add(plugin);
			plugin.getDescription().getCommands().forEach((name, entry) -> {
				Command command = new Command(name, plugin);
				commands.put(name.toLowerCase(), command);
				if (entry != null && entry.get("aliases") instanceof List) {
					for (Object alias : (List<?>) entry.get("aliases")) {
						commands.put(alias.toString().toLowerCase(), command);
					}
				}
			});
			// Each plug-in is enabled right after loading, before the next jar; Bukkit loads all
			// plug-ins before enabling any.
			plugin.onEnable();
		}

		Console console = new Console();
		Map<String, Player> players = new HashMap<>();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			List<String> words = Arrays.asList(line.trim().split("\\s+"));
			if (words.get(0).isEmpty()) {
				continue;
			}
			if (words.get(0).equals("join") && words.size() > 1) {
				boolean op = words.size() > 2 && words.get(2).equals("op");
				Player player = new Player(words.get(1), op, new HashSet<>(words.subList(op ? 3 : 2, words.size())));
				players.put(player.getName(), player);
				Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
				System.out.println(player.getName() + " joined, tab-list name: " + player.getPlayerListName());
				continue;
			}
			CommandSender sender = console;
			if (words.get(0).equals("as") && words.size() > 2) {
				sender = players.getOrDefault(words.get(1), new Player(words.get(1), false, new HashSet<>()));
				words = words.subList(2, words.size());
			}
			Command command = commands.get(words.get(0).toLowerCase());
			if (command == null) {
				System.out.println("Unknown command.");
			} else {
				command.execute(sender, words.get(0), words.subList(1, words.size()).toArray(new String[0]));
			}
		}
		// Plug-ins are disabled in load order here; Bukkit disables them in reverse.
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public boolean isOp() {
		return true;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
