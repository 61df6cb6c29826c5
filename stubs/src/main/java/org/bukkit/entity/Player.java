// Stands in for the Bukkit API's Player: an operator or not, holding exactly the permissions given.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private String playerListName;

	public Player(String name, boolean op, Set<String> permissions) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
		this.playerListName = name;
	}

	public String getName() {
		return name;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	/**
	 * Ops hold only the given permissions, unlike Bukkit, where unset permissions default to op.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
