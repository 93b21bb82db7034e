// Stand-in for the Bukkit API: the running server and its online player.
package org.bukkit;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static List<Player> getOnlinePlayers() {
		return Collections.singletonList(server.player);
	}
}
