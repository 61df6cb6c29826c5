// Stands in for the Bukkit API's Bukkit: the running server's plug-in manager, set by the stand-in Console.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static PluginManager pluginManager;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
