// Stand-in for a Minecraft server: loads a plug-in by its plugin.yml, has one online player,
// and reads console lines from standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static final List<String> ARMOR = Arrays.asList("boots", "leggings", "chestplate", "helmet");
	public final Player player = new Player();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();

	public Server() {
		Bukkit.server = this;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	// Reads plugin.yml from the class loader, creates the main class, maps its commands and enables it.
	public void load(ClassLoader loader) throws Exception {
		Map<?, ?> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) name, plugin);
		}
		plugin.onEnable();
	}

	public void dispatch(CommandSender sender, String line) {
		String[] w = line.split(" ");
		// Only the exact names listed under commands in plugin.yml are mapped here, whereas Bukkit
		// also registers their aliases.
		JavaPlugin plugin = commands.get(w[0]);
		if(plugin == null) {
			sender.sendMessage("Unknown command: " + w[0]);
		}else {
			// The onCommand result is ignored here, whereas Bukkit sends the command's usage text
			// from plugin.yml when it returns false.
			plugin.onCommand(sender, new Command(), w[0], Arrays.copyOfRange(w, 1, w.length));
		}
	}

	static int slot(String[] w, int k) {
		if(w.length <= k) {
			return 0;
		}
		int armor = ARMOR.indexOf(w[k]);
		return armor < 0 ? Integer.parseInt(w[k]) : 36 + armor;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		PlayerInventory inv = server.player.getInventory();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" +");
			try {
				if(w[0].equals("give")) {
					inv.setItem(slot(w, 2), new ItemStack(Material.valueOf(w[1])));
				}else if(w[0].equals("damage")) {
					ItemStack i = inv.getItem(slot(w, 2));
					i.setDurability((short) (i.getDurability() + Integer.parseInt(w[1])));
				}else if(w[0].equals("move")) {
					inv.setItem(slot(w, 2), inv.getItem(slot(w, 1)));
					inv.setItem(slot(w, 1), null);
				}else if(w[0].equals("tick")) {
					server.scheduler.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
				}else if(w[0].equals("inv")) {
					for(int s = 0; s < 40; s++) {
						ItemStack i = inv.getItem(s);
						if(i != null && i.getType() != Material.AIR) {
							System.out.println((s < 36 ? "" + s : ARMOR.get(s - 36)) + ": " + i.getType() + ", damage " + i.getDurability() + ", lore " + i.getItemMeta().getLore());
						}
					}
				}else if(line.startsWith("/")) {
					server.dispatch(server.player, line.substring(1));
				}else if(!line.isEmpty()) {
					server.dispatch(System.out::println, line);
				}
			}catch(RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
	}
}
