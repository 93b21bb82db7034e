// Stand-in for the Bukkit API: the online player; messages to it are kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<String>();
	final PlayerInventory inventory = new PlayerInventory();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[player] " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		// Always slot 0 here; Bukkit uses the selected hotbar slot.
		ItemStack i = inventory.getItem(0);
		return i == null ? new ItemStack(Material.AIR) : i;
	}

	public void updateInventory() {
	}
}
