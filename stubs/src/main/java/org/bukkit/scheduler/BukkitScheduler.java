// Stand-in for the Bukkit API: runs repeating tasks as the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	final List<Runnable> tasks = new ArrayList<Runnable>();
	long now;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, final Runnable task, long delay, final long period) {
		final long[] next = {delay};
		tasks.add(new Runnable() {
			public void run() {
				if(now >= next[0]) {
					next[0] += period;
					task.run();
				}
			}
		});
		return tasks.size();
	}

	/**
	 * Time passes only through tick here; Bukkit's server loop ticks on its own.
	 */
	public void tick(int n) {
		for(; n > 0; n--) {
			now++;
			for(Runnable t : tasks) {
				t.run();
			}
		}
	}
}
