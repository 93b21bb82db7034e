// Stand-in for the Bukkit API: slots 0-35 (0 is held), then boots, leggings, chestplate, helmet; the stacks handed out are live.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	final ItemStack[] items = new ItemStack[40];

	public int getSize() {
		return 36;
	}

	public ItemStack getItem(int i) {
		return items[i];
	}

	public void setItem(int i, ItemStack item) {
		items[i] = item;
	}

	public ItemStack[] getContents() {
		return Arrays.copyOf(items, 36);
	}

	public ItemStack[] getArmorContents() {
		return Arrays.copyOfRange(items, 36, 40);
	}

	public ItemStack getBoots() {
		return items[36];
	}

	public void setBoots(ItemStack i) {
		items[36] = i;
	}

	public ItemStack getLeggings() {
		return items[37];
	}

	public void setLeggings(ItemStack i) {
		items[37] = i;
	}

	public ItemStack getChestplate() {
		return items[38];
	}

	public void setChestplate(ItemStack i) {
		items[38] = i;
	}

	public ItemStack getHelmet() {
		return items[39];
	}

	public void setHelmet(ItemStack i) {
		items[39] = i;
	}
}
