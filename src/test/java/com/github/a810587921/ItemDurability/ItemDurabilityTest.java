/*
 * Drives the plug-in end to end through the stub server: each test builds a fresh Server, which
 * Bukkit then returns, and @Before loads the main class named in plugin.yml, registering its
 * commands and repeating task. Tests place diamond swords with a set damage and lore, dispatch nj
 * commands as the player or the console, tick the scheduler, then check damage, the
 * remaining/maximum lore line and the messages received.
 */
package com.github.a810587921.ItemDurability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

public class ItemDurabilityTest {
	static final String HELP = "§a/nj hand 耐久(-1为无限)  设置手上物品的耐久";
	Server server = new Server();
	Player p = server.player;
	PlayerInventory inv = p.getInventory();

	@Before
	public void load() throws Exception {
		server.load(getClass().getClassLoader());
	}

	/**
	 * Puts the very stack it returns into the slot, so later checks see what the plug-in did to
	 * it; lore goes through setItemMeta because getItemMeta hands out a copy.
	 */
	ItemStack give(int slot, int damage, String... lore) {
		ItemStack i = new ItemStack(Material.DIAMOND_SWORD);
		i.setDurability((short) damage);
		if(lore.length > 0) {
			ItemMeta m = i.getItemMeta();
			m.setLore(Arrays.asList(lore));
			i.setItemMeta(m);
		}
		inv.setItem(slot, i);
		return i;
	}

	void assertItem(ItemStack i, int damage, String... lore) {
		assertEquals(damage, i.getDurability());
		assertEquals(Arrays.asList(lore), i.getItemMeta().getLore());
	}

	@Test
	public void helpAndUnknownArgument() {
		server.dispatch(p, "nj");
		server.dispatch(p, "nj help");
		server.dispatch(p, "nj x");
		assertEquals(Arrays.asList(HELP, HELP, "§a未知参数,请输入/nj help查看帮助指令"), p.messages);
	}

	@Test
	public void handSetsOrUpdatesTheLine() {
		ItemStack i = give(0, 4);
		server.dispatch(p, "nj hand 5");
		assertItem(i, 0, "§a§e§f§a耐久: 5/5");
		assertEquals("§a成功设置手上物品的耐久上限为5", p.messages.get(0));
		i = give(0, 0, "a", "§a§e§f§a耐久: 30/100", "b");
		server.dispatch(p, "nj hand 50");
		assertItem(i, 0, "a", "§a§e§f§a耐久: 30/50", "b");
		server.dispatch(p, "nj hand 20");
		assertItem(i, 0, "a", "§a§e§f§a耐久: 20/20", "b");
	}

	@Test
	public void unlimited() {
		ItemStack i = give(0, 0);
		server.dispatch(p, "nj hand -1");
		i.setDurability((short) 9);
		server.getScheduler().tick(1);
		assertItem(i, 0, "§a§e§f§a耐久: 无限");
		server.dispatch(p, "nj hand 50");
		assertItem(i, 0, "§a§e§f§a耐久: 50/50");
	}

	@Test
	public void tickMovesDamageIntoTheCount() {
		// Slot 39 is the helmet, so armor is counted too: 50 - 3 = 47 and 50 - 5 = 45, with each
		// damage reset to 0.
		ItemStack sword = give(3, 3, "§a§e§f§a耐久: 50/100");
		ItemStack helmet = give(39, 5, "§a§e§f§a耐久: 50/100");
		server.getScheduler().tick(1);
		assertItem(sword, 0, "§a§e§f§a耐久: 47/100");
		assertItem(helmet, 0, "§a§e§f§a耐久: 45/100");
	}

	@Test
	public void wornOutItemIsMarkedThenRemoved() {
		give(3, 2, "§a§e§f§a耐久: 2/100");
		give(36, 3, "a", "§a§e§f§a耐久: 2/100");
		// With 2 left, damage 2 or 3 both reach the removal mark; the next tick puts an AIR stack
		// in the slot rather than null.
		server.getScheduler().tick(1);
		assertItem(inv.getItem(3), 0, "§a§e§f§a耐久: 移除");
		assertItem(inv.getBoots(), 0, "a", "§a§e§f§a耐久: 移除");
		server.getScheduler().tick(1);
		assertEquals(Material.AIR, inv.getItem(3).getType());
		assertEquals(Material.AIR, inv.getBoots().getType());
	}

	@Test
	public void refusals() {
		List<String> console = new ArrayList<String>();
		server.dispatch(console::add, "nj hand 5");
		assertEquals(Arrays.asList("§a该指令只能由玩家使用!"), console);
		server.dispatch(p, "nj hand 5");
		ItemStack i = give(0, 0);
		// Each refusal leaves the lore unset, and 0 is refused as well as negatives other than -1.
		for(String n : new String[] {"", " x", " 0"}) {
			server.dispatch(p, "nj hand" + n);
		}
		assertEquals(Arrays.asList("§a手上的物品不能为空", "§a参数长度不正确,请输入/nj help查看帮助指令", "§a耐久数只能为数字", "§a耐久数不能小于0的同时不是-1,无限耐久请填-1"), p.messages);
		assertNull(i.getItemMeta().getLore());
	}
}
