/*
 * Keeps a custom durability count in item lore and uses it in place of vanilla durability damage.
 * A task runs every tick and, for each online player, first clears any item whose lore carries the
 * removal marker. It then takes any vanilla damage on inventory and armor items, subtracts it from
 * the lore count and sets the damage back to zero. When the count drops to zero or below, the lore
 * line becomes the removal marker, and a later tick clears that item. The command writes or
 * updates the lore line on the held item.
 */
package com.github.a810587921.ItemDurability;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemDurability extends JavaPlugin {

	@Override
	public void onEnable() {
		addDur();
	}
	
	public void addDur() { //物品移除功能需要刷新背包
		// A delay and period of 1 run this on the main server thread every tick, where changing
		// inventories through the Bukkit API is allowed.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {		
			@Override
			public void run() {		
				for(Player p: Bukkit.getOnlinePlayers()) {
					PlayerInventory inv = p.getInventory();
					for(int i = 0; i < inv.getSize(); i++) {
						ItemStack is = inv.getItem(i);
						if(shouldRemove(is)) {
							// Putting an AIR stack in the slot empties it, and updateInventory
							// resends the inventory so the client shows the change.
							inv.setItem(i, new ItemStack(Material.AIR));
							p.updateInventory();
						}
					}
					if(shouldRemove(inv.getBoots())) {
						inv.setBoots(new ItemStack(Material.AIR));
						p.updateInventory();
					}
					if(shouldRemove(inv.getChestplate())) {
						inv.setChestplate(new ItemStack(Material.AIR));
						p.updateInventory();
					}
					if(shouldRemove(inv.getHelmet())) {
						inv.setHelmet(new ItemStack(Material.AIR));
						p.updateInventory();
					}
					if(shouldRemove(inv.getLeggings())) {
						inv.setLeggings(new ItemStack(Material.AIR));
						p.updateInventory();
					}
					
					// Only stacks with nonzero vanilla damage are handled, so undamaged items cost
					// no more than this check.
					for(ItemStack i : inv.getContents()) {
						if(i != null && i.getType() != Material.AIR && i.getDurability() != 0) { //有耐久的时候需要把耐久还原到0
							if(i.hasItemMeta() && i.getItemMeta().hasLore()) {
								int index = 0;
								for(String lo : i.getItemMeta().getLore()) {
									// An item already marked is left alone here; the removal pass
									// at the start of a later tick clears it.
									if(lo.equalsIgnoreCase("§a§e§f§a耐久: 移除")) {
										break;
									}
									// Unlimited items just have their damage thrown away each
									// tick, so they never wear down.
									if(lo.startsWith("§a§e§f§a耐久: 无限")) {
										i.setDurability((short) 0);
										p.updateInventory();
										break;
									}
									if(lo.startsWith("§a§e§f§a耐久:")) {
										// Reads the "current/max" pair after the colon, for
										// example "50/100" gives dur 50 and max 100; with 3 damage
										// the line becomes "47/100" and the damage goes back to 0.
										int dur = Integer.parseInt(lo.split(":")[1].split("/")[0].trim());
										int max = Integer.parseInt(lo.split(":")[1].split("/")[1].trim());
										dur = dur - i.getDurability();
										i.setDurability((short) 0);
										// The count is used up, so the count line is replaced by
										// the removal marker instead of a new count.
										if(dur <= 0) { //物品耐久不足,标记为移除
											List<String> l = i.getItemMeta().getLore();
											l.set(index, "§a§e§f§a耐久: 移除");
											ItemMeta im = i.getItemMeta();
											im.setLore(l);
											i.setItemMeta(im);
											p.updateInventory(); //更新耐久
											break;
										}
										List<String> l = i.getItemMeta().getLore();
										l.set(index, "§a§e§f§a耐久: " + dur + "/" + max);
										ItemMeta im = i.getItemMeta();
										im.setLore(l);
										i.setItemMeta(im);
										p.updateInventory(); //更新耐久
										break;
									}
									// index follows the lore line being checked, so l.set replaces
									// that exact line and leaves the other lore lines where they
									// are.
									index++;
								}
							}
						}
					}
					// Runs the same conversion for worn armor pieces.
					for(ItemStack i : inv.getArmorContents()) {
						if(i != null && i.getType() != Material.AIR && i.getDurability() != 0) {
							if(i.hasItemMeta() && i.getItemMeta().hasLore()) {
								int index = 0;
								for(String lo : i.getItemMeta().getLore()) {
									if(lo.equalsIgnoreCase("§a§e§f§a耐久: 移除")) {
										break;
									}
									if(lo.startsWith("§a§e§f§a耐久: 无限")) {
										i.setDurability((short) 0);
										p.updateInventory();
										break;
									}
									if(lo.startsWith("§a§e§f§a耐久:")) {
										int dur = Integer.parseInt(lo.split(":")[1].split("/")[0].trim());
										int max = Integer.parseInt(lo.split(":")[1].split("/")[1].trim());
										dur = dur - i.getDurability();
										i.setDurability((short) 0);
										if(dur <= 0) { //物品耐久不足,标记为移除
											List<String> l = i.getItemMeta().getLore();
											l.set(index, "§a§e§f§a耐久: 移除");
											ItemMeta im = i.getItemMeta();
											im.setLore(l);
											i.setItemMeta(im);
											p.updateInventory(); //更新耐久
											break;
										}
										List<String> l = i.getItemMeta().getLore();
										l.set(index, "§a§e§f§a耐久: " + dur + "/" + max);
										ItemMeta im = i.getItemMeta();
										im.setLore(l);
										i.setItemMeta(im);
										p.updateInventory(); //更新耐久
										break;
									}
									index++;
								}
							}
						}
					}
					
				}
			}
		}, 1, 1);
	}

	
	@SuppressWarnings("deprecation")
	public boolean shouldRemove(ItemStack it) {
		// Null and AIR stacks are never removed.
		if(it != null && it.getType() != Material.AIR) {
			if(!it.hasItemMeta()) { //没有额外数值即跳过
				return false;
			}
			if(!it.getItemMeta().hasLore()) { //没有lore,即跳过
				return false;
			}
			// A match is an exact but case-insensitive comparison with any one lore line.
			for(String s : it.getItemMeta().getLore()) {
				if(s.equalsIgnoreCase("§a§e§f§a耐久: 移除")) { //lore中带有移除标记
					return true; 
				}
			}
			return false;
		}else {
			return false;
		}
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 0) {
			sender.sendMessage("§a/nj hand 耐久(-1为无限)  设置手上物品的耐久");
			return true;
		}
		if(args[0].equalsIgnoreCase("help")) {
			sender.sendMessage("§a/nj hand 耐久(-1为无限)  设置手上物品的耐久");
			return true;
		}
		if(args[0].equalsIgnoreCase("hand")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage("§a该指令只能由玩家使用!");
				return true;
			}
			Player p = (Player)sender;
			ItemStack i = p.getItemInHand();
			if(i == null || i.getType() == Material.AIR) {
				sender.sendMessage("§a手上的物品不能为空");
				return true;
			}
			if(args.length < 2) {
				sender.sendMessage("§a参数长度不正确,请输入/nj help查看帮助指令");
				return true;
			}
			// Only digits or exactly "-1" get past this check; a run of digits too large for int
			// still fails in parseInt below and gets the same message.
			if(!args[1].matches("[0-9]*") && !args[1].equals("-1")) {
				sender.sendMessage("§a耐久数只能为数字");
				return true;
			}
			
			boolean un = false;
			int max;
			try {
				max = Integer.parseInt(args[1]);
			}catch(NumberFormatException e) {
				sender.sendMessage("§a耐久数只能为数字");
				return true;
			}
			if(max == -1) {
				un = true;
			}
			int cur = 0;
			// Zero and other negatives are rejected, and -1 alone means unlimited.
			if(max <= 0 && max != -1) {
				sender.sendMessage("§a耐久数不能小于0的同时不是-1,无限耐久请填-1");
				return true;
			}
			
			// The command resets vanilla damage so the new lore count starts from an undamaged
			// item.
			i.setDurability((short) 0);
			ItemMeta m = i.getItemMeta();
			List<String> lore = m.getLore();
			if(lore == null) {
				lore = new ArrayList<String>();
			}
			int index = -1;
			for(int s = 0; s < lore.size(); s++) {
				String str = lore.get(s);
				if(str.startsWith("§a§e§f§a耐久: ")) { //已经拥有了,获取当前耐久
					if(!str.equalsIgnoreCase("§a§e§f§a耐久: 无限")) {
						// An existing count is kept; an unlimited line leaves cur at 0.
						cur = Integer.parseInt(str.split(":")[1].split("/")[0].trim());
					}
					index = s;
					break;
				}
			}
			
			// Example: an existing "80/100" with a new max of 50 becomes "50/50", and with 200
			// becomes "80/200"; no existing count takes the full max.
			if(cur == 0 || cur > max) {
				cur = max;
			}
			
			String result = un ? "无限" : cur + "/" + max;
			
			// An existing durability line is overwritten in place, otherwise one is added at the
			// end of the lore.
			if(index != -1) {
				lore.set(index, "§a§e§f§a耐久: " + result);
			}else {
				lore.add("§a§e§f§a耐久: " + result);
			}
			// The edited meta only takes effect once it is set back on the stack.
			m.setLore(lore);
			i.setItemMeta(m);
			sender.sendMessage("§a成功设置手上物品的耐久上限为" + (un ? "无限" : "" + max));
			return true;
		}
		sender.sendMessage("§a未知参数,请输入/nj help查看帮助指令");
		return true;
	}
}
