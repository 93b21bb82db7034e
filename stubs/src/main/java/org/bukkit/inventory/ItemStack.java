// Stand-in for the Bukkit API: an item; getItemMeta hands out a copy that counts once set back.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	final Material type;
	short durability;
	ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		ItemMeta m = new ItemMeta();
		if(meta != null) {
			m.setLore(meta.getLore());
		}
		return m;
	}

	public void setItemMeta(ItemMeta m) {
		meta = new ItemMeta();
		meta.setLore(m.getLore());
	}
}
