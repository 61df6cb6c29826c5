// Stands in for the Bukkit API's JavaPlugin: a plug-in loaded from its jar, with its plugin.yml, its folder
// plugins/<name> beside the jar and the config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private URLClassLoader jar;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	// Makes an instance of the main class that the jar's plugin.yml names.
	public static JavaPlugin load(File file) throws ReflectiveOperationException, IOException {
		URLClassLoader jar = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = jar.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) jar.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.jar = jar;
		plugin.description = description;
		plugin.dataFolder = new File(file.getParentFile(), description.getName());
		return plugin;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	// Copies the jar's config.yml out only when the plug-in's folder holds none yet.
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = jar.findResource("config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
