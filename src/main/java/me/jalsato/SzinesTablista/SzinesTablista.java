/*
 * Formats each joining player's tab-list name on a Bukkit server by prepending chat formatting
 * codes, then trimming the name to a configured character window. Operators get the style and
 * colour set under the OP section of the plugin config. Other players get one code for each ctl.*
 * permission they hold, and the Default section of the config fills in under the rule noted at the
 * ctl.white check. Every step reads the current list name and writes back a new one, so the steps
 * build on each other in order. Two commands reload the config and print the colour and font
 * permission nodes.
 */
package me.jalsato.SzinesTablista;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin main class and its own event listener, so onEnable registers this same
 * instance for join events.
 */
public class SzinesTablista extends JavaPlugin implements Listener{

	/**
	 * Only writes the plugin name and version from the plugin description to standard output; no
	 * state is released.
	 */
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[" + pdfFile.getName() + "]"+ " A plugin leallt v"+pdfFile.getVersion());
		System.out.println("[" + pdfFile.getName() + "]"+ " *** CHECK OUT FOR A NEW VERSION! ***");
	}

	public void onEnable() {	
		// Writes the bundled config.yml to the data folder only when no file exists there, so the
		// config keys read in onPlayerJoin come from a file on first start.
		this.saveDefaultConfig();
		
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[" + pdfFile.getName() + "]"+ " a plugin elindult v"+pdfFile.getVersion());
		System.out.println("[" + pdfFile.getName() + "]"+ " *** UJ VERZIO KERESESE... ***");
			
		// Without this registration the @EventHandler method below is never called and names stay
		// unformatted.
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	/**
	 * Prepending means the code applied last ends up first in the name. For example, with Bold on
	 * and colour "red", "Steve" becomes "§lSteve" and then "§c§lSteve". The colour code is
	 * therefore placed ahead of the style codes.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
	
		// Operators and holders of the node written here take the config-driven branch; every
		// other player is styled by permissions.
		if(p.hasPermission("'*'") || p.isOp()){
			
			// The value must be present in the config, because equalsIgnoreCase is called on it
			// directly. A value matching none of the names below adds no colour code.
			String color = this.getConfig().getString("OP.Color");
			// Min and max are character offsets into the finished name, including the
			// two-character codes already added. With "§cSteve" (7 chars), min 0 and max 16 keep
			// everything, while min 2 drops the colour code.
			int min = this.getConfig().getInt("Settings.ShortenName.Min");
			int max = this.getConfig().getInt("Settings.ShortenName.Max");
			
			// Each enabled font flag prepends its own code, so several flags can stack.
			if(this.getConfig().getBoolean("OP.Font.Magic")){
				p.setPlayerListName(ChatColor.MAGIC+p.getPlayerListName());
			}
			if(this.getConfig().getBoolean("OP.Font.Colorchar")){
				p.setPlayerListName(ChatColor.COLOR_CHAR+p.getPlayerListName());
			}
			if(this.getConfig().getBoolean("OP.Font.Strikethrough")){
				p.setPlayerListName(ChatColor.STRIKETHROUGH+p.getPlayerListName());
			}
			if(this.getConfig().getBoolean("OP.Font.Bold")){
				p.setPlayerListName(ChatColor.BOLD+p.getPlayerListName());
			}
			if(this.getConfig().getBoolean("OP.Font.Underline")){
				p.setPlayerListName(ChatColor.UNDERLINE+p.getPlayerListName());
			}
			if(this.getConfig().getBoolean("OP.Font.Italic")){
				p.setPlayerListName(ChatColor.ITALIC+p.getPlayerListName());
			}
			
			// The colour names are all different, so at most one of these checks matches for a
			// given value.
			if(color.equalsIgnoreCase("darkred")){
				p.setPlayerListName(ChatColor.DARK_RED+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("aqua")){
				p.setPlayerListName(ChatColor.AQUA+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("blue")){
				p.setPlayerListName(ChatColor.BLUE+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("yellow")){
				p.setPlayerListName(ChatColor.YELLOW+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("green")){
				p.setPlayerListName(ChatColor.GREEN+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("darkpurple")){
				p.setPlayerListName(ChatColor.DARK_PURPLE+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("black")){
				p.setPlayerListName(ChatColor.BLACK+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("gray")){
				p.setPlayerListName(ChatColor.GRAY+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("darkgray")){
				p.setPlayerListName(ChatColor.DARK_GRAY+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("red")){
				p.setPlayerListName(ChatColor.RED+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("darkaqua")){
				p.setPlayerListName(ChatColor.DARK_AQUA+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("darkblue")){
				p.setPlayerListName(ChatColor.DARK_BLUE+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("darkgreen")){
				p.setPlayerListName(ChatColor.DARK_GREEN+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("gold")){
				p.setPlayerListName(ChatColor.GOLD+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("lightpurple")){
				p.setPlayerListName(ChatColor.LIGHT_PURPLE+p.getPlayerListName());
			}
			if(color.equalsIgnoreCase("white")){
				p.setPlayerListName(ChatColor.WHITE+p.getPlayerListName());
			}
			
			// names shorter than the configured maximum are kept whole
			p.setPlayerListName(p.getPlayerListName().substring(min, Math.min(max, p.getPlayerListName().length())));
		}
		
		else{
			// Each permission the player holds prepends its code. A player with several colour
			// permissions gets all of them, and the one checked last lands first in the name.
			if(p.hasPermission("ctl.magic")){
				p.setPlayerListName(ChatColor.MAGIC+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.colorchar")){
				p.setPlayerListName(ChatColor.COLOR_CHAR+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.strikethrough")){
				p.setPlayerListName(ChatColor.STRIKETHROUGH+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.bold")){
				p.setPlayerListName(ChatColor.BOLD+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.underline")){
				p.setPlayerListName(ChatColor.UNDERLINE+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.italic")){
				p.setPlayerListName(ChatColor.ITALIC+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.aqua")){
				p.setPlayerListName(ChatColor.AQUA+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.blue")){
				p.setPlayerListName(ChatColor.BLUE+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.darkred")){
				p.setPlayerListName(ChatColor.DARK_RED+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.yellow")){
				p.setPlayerListName(ChatColor.YELLOW+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.green")){
				p.setPlayerListName(ChatColor.GREEN+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.darkpurple")){
				p.setPlayerListName(ChatColor.DARK_PURPLE+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.black")){
				p.setPlayerListName(ChatColor.BLACK+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.gray")){
				p.setPlayerListName(ChatColor.GRAY+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.darkgray")){
				p.setPlayerListName(ChatColor.DARK_GRAY+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.red")){
				p.setPlayerListName(ChatColor.RED+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.darkaqua")){
				p.setPlayerListName(ChatColor.DARK_AQUA+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.darkblue")){
				p.setPlayerListName(ChatColor.DARK_BLUE+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.darkgreen")){
				p.setPlayerListName(ChatColor.DARK_GREEN+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.gold")){
				p.setPlayerListName(ChatColor.GOLD+p.getPlayerListName());
			}
			if(p.hasPermission("ctl.lightpurple")){
				p.setPlayerListName(ChatColor.LIGHT_PURPLE+p.getPlayerListName());
			}
			// This else belongs to the ctl.white check alone, so the Default styling below is also
			// prepended whenever the player lacks ctl.white, even after other permission codes
			// were added.
			if(p.hasPermission("ctl.white")){
				p.setPlayerListName(ChatColor.WHITE+p.getPlayerListName());
			}
			else{
				
				// As in the operator branch, this key must exist because equalsIgnoreCase is
				// called on the value without a null check.
				String color = this.getConfig().getString("Default.Color");
				
				if(this.getConfig().getBoolean("Default.Font.Magic")){
					p.setPlayerListName(ChatColor.MAGIC+p.getPlayerListName());
				}
				if(this.getConfig().getBoolean("Default.Font.Colorchar")){
					p.setPlayerListName(ChatColor.COLOR_CHAR+p.getPlayerListName());
				}
				if(this.getConfig().getBoolean("Default.Font.Strikethrough")){
					p.setPlayerListName(ChatColor.STRIKETHROUGH+p.getPlayerListName());
				}
				if(this.getConfig().getBoolean("Default.Font.Bold")){
					p.setPlayerListName(ChatColor.BOLD+p.getPlayerListName());
				}
				if(this.getConfig().getBoolean("Default.Font.Underline")){
					p.setPlayerListName(ChatColor.UNDERLINE+p.getPlayerListName());
				}
				if(this.getConfig().getBoolean("Default.Font.Italic")){
					p.setPlayerListName(ChatColor.ITALIC+p.getPlayerListName());
				}
				
				if(color.equalsIgnoreCase("darkred")){
					p.setPlayerListName(ChatColor.DARK_RED+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("aqua")){
					p.setPlayerListName(ChatColor.AQUA+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("blue")){
					p.setPlayerListName(ChatColor.BLUE+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("yellow")){
					p.setPlayerListName(ChatColor.YELLOW+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("green")){
					p.setPlayerListName(ChatColor.GREEN+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("darkpurple")){
					p.setPlayerListName(ChatColor.DARK_PURPLE+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("black")){
					p.setPlayerListName(ChatColor.BLACK+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("gray")){
					p.setPlayerListName(ChatColor.GRAY+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("darkgray")){
					p.setPlayerListName(ChatColor.DARK_GRAY+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("red")){
					p.setPlayerListName(ChatColor.RED+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("darkaqua")){
					p.setPlayerListName(ChatColor.DARK_AQUA+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("darkblue")){
					p.setPlayerListName(ChatColor.DARK_BLUE+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("darkgreen")){
					p.setPlayerListName(ChatColor.DARK_GREEN+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("gold")){
					p.setPlayerListName(ChatColor.GOLD+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("lightpurple")){
					p.setPlayerListName(ChatColor.LIGHT_PURPLE+p.getPlayerListName());
				}
				if(color.equalsIgnoreCase("white")){
					p.setPlayerListName(ChatColor.WHITE+p.getPlayerListName());
				}
			}
			// The trim runs on both non-operator paths, after every code is added. substring
			// throws if min is negative or larger than the end index Math.min(max, length). For
			// example, min 0 and max 3 turn "§cSteve" into "§cS".
			int min = this.getConfig().getInt("Settings.ShortenName.Min");
			int max = this.getConfig().getInt("Settings.ShortenName.Max");
			
			// names shorter than the configured maximum are kept whole
			p.setPlayerListName(p.getPlayerListName().substring(min, Math.min(max, p.getPlayerListName().length())));
		}
	}
	
	/**
	 * Returning true marks a command as handled; the false at the end lets Bukkit treat any other
	 * command name as not handled by this plugin.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// A permitted sender reloads the config from disk, so later joins use the new values.
		// Names of players already online are not changed.
		if(cmd.getName().equalsIgnoreCase("ctlr")){
			if(sender.hasPermission("ctl.reload") || sender.isOp()){
				// With any arguments a permitted sender gets no reload and no message, but the
				// command still returns true.
				if (args.length == 0){
					this.reloadConfig();
					sender.sendMessage("[" + ChatColor.DARK_RED + "cTablist" + ChatColor.WHITE + "]" + ChatColor.GREEN + " Reload completed!");
				}
			}
			else{
				sender.sendMessage(ChatColor.RED + "Ehhez nincs engedelyed!");
			}
			return true;
		}
		
		else if (cmd.getName().equalsIgnoreCase("ctablist")) {
			// With no arguments this lists each colour next to the permission node that grants it.
			// With "fonts" or "font" it lists the style nodes, and any other first argument prints
			// nothing.
			if(sender.hasPermission("ctl.command") || sender.isOp()){
				if (args.length == 0) {	
					sender.sendMessage("------- [" + ChatColor.DARK_RED + "Tablista - Színek" + ChatColor.WHITE + "] -------");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.AQUA + "AQUA" + ChatColor.GREEN + " 'ctl.aqua'");
					sender.sendMessage(ChatColor.DARK_AQUA + "DARK_AQUA" + ChatColor.GREEN + " 'ctl.darkaqua'");
					sender.sendMessage(ChatColor.BLUE + "BLUE" + ChatColor.GREEN + " 'ctl.blue'");
					sender.sendMessage(ChatColor.DARK_BLUE + "DARK_BLUE" + ChatColor.GREEN + " 'ctl.darkblue'");
					sender.sendMessage(ChatColor.RED + "RED" + ChatColor.GREEN + " 'ctl.red'");
					sender.sendMessage(ChatColor.DARK_RED + "DARK_RED" + ChatColor.GREEN + " 'ctl.darkred'");
					sender.sendMessage(ChatColor.YELLOW + "YELLOW" + ChatColor.GREEN + " 'ctl.yellow'");
					sender.sendMessage(ChatColor.GREEN + "GREEN" + ChatColor.GREEN + " 'ctl.green'");
					sender.sendMessage(ChatColor.DARK_GREEN + "DARK_GREEN" + ChatColor.GREEN + " 'ctl.darkgreen'");
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "LIGHT_PURPLE" + ChatColor.GREEN + " 'ctl.lightpurple'");
					sender.sendMessage(ChatColor.DARK_PURPLE + "DARK_PURPLE" + ChatColor.GREEN + " 'ctl.darkpurple'");
					sender.sendMessage(ChatColor.BLACK + "BLACK" + ChatColor.GREEN + " 'ctl.black'");
					sender.sendMessage(ChatColor.GRAY + "GRAY" + ChatColor.GREEN + " 'ctl.gray'");
					sender.sendMessage(ChatColor.DARK_GRAY + "DARK_GRAY" + ChatColor.GREEN + " 'ctl.darkgray'");
					sender.sendMessage(ChatColor.GOLD + "GOLD" + ChatColor.GREEN + " 'ctl.gold'");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.GOLD + "Írd be a " + ChatColor.GREEN + "/ctl fonts" + ChatColor.GOLD + " parancsot az összes karakterért.");

				}
				else if (args[0].equalsIgnoreCase("fonts") && (sender.hasPermission("ctl.command") || sender.isOp()) || args[0].equalsIgnoreCase("font") && (sender.hasPermission("ctl.command") || sender.isOp())) {
					// Each line is drawn in its own style, so the sender sees what the matching
					// permission does.
					sender.sendMessage("------- [" + ChatColor.DARK_RED + "Tablista - Fontok" + ChatColor.WHITE + "] -------");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.BOLD + "BOLD" + ChatColor.GREEN + " 'ctl.bold'");
					sender.sendMessage(ChatColor.ITALIC + "ITALIC" + ChatColor.GREEN + " 'ctl.italic'");
					sender.sendMessage(ChatColor.STRIKETHROUGH + "STRIKETHROUGH" + ChatColor.GREEN + " 'ctl.strikethrough");
					sender.sendMessage(ChatColor.COLOR_CHAR + "COLOR_CHAR" + ChatColor.GREEN + " 'ctl.colorchar'");
					sender.sendMessage(ChatColor.MAGIC + "MAGIC" + ChatColor.GREEN + " 'ctl.magic'");
					sender.sendMessage(ChatColor.UNDERLINE + "UNDERLINE" + ChatColor.GREEN + " 'ctl.underline'");
				}
			// Returns true after the colour or font listing, and also when a permitted sender's
			// argument matched neither "fonts" nor "font".
			return true;
			}
			else{
				sender.sendMessage(ChatColor.RED + "Ehhez nincs engedélyed!");
			}
		// Also reached after the no-permission message, so Bukkit does not print the command
		// usage.
		return true;
		}
		return false;
	}
}
