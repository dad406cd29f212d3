// Stand-in for the Bukkit class.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public class Bukkit {
	/**
	 * Each new Server overwrites this, where Bukkit refuses to set its server twice.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static List<Player> getOnlinePlayers() {
		return server.players;
	}
}
